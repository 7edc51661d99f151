// Stand-in for an unidentified library internal (a launch result)
// that app/helper/AppHelper.kt names; no job reaches it.
package app.helper

enum class LaunchResult {
    SUCCESS
}
