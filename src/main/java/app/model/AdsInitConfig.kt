package app.model

/**
 * Ad SDK start options parsed by Gson from the remote config value ads_init_config_data; nothing
 * reads a field of it yet.
 */
class AdsInitConfig
