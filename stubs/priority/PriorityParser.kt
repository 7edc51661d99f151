// Stand-in for a Realtime Database internal (PriorityUtilities.parsePriority) that
// app/wallpaper/ui/MultiHandler.kt names; the database stand-in keeps no priorities, so it has none.
package priority

object PriorityParser {
    fun parse(path: List<String>, priority: Any?): Any? = priority
}
