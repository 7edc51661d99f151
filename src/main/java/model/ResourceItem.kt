package model

/**
 * An unlocked resource: its name and the database key it is stored under.
 */
data class ResourceItem(val name: String, val key: String)
