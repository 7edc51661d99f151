package app.ads2

/**
 * Dates are kept as strings; only reviewRequestedDate can be changed after construction.
 */
data class SettingsData(
    val firstStartDate: String,
    val lastStartDate: String,
    val wpCounter: Int,
    var reviewRequestedDate: String,
    val alarmSet: Boolean,
    val notifications: Boolean,
    val lastSelectedItem: String,
    // the ad positions that ImageFragment stores when no server config is cached
    val nativeAdindex: Int = 0,
    val adIndex: Int = 0
)
