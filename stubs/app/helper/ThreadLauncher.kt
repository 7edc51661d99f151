// Stand-in for an unidentified library internal (a named-thread launcher)
// that app/helper/AppHelper.kt names; no job reaches it.
package app.helper

interface ThreadLauncher {
    fun launch(name: String): LaunchResult
}
