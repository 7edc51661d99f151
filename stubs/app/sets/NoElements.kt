// Stand-ins for a Kotlin stdlib internal (the empty set)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.sets

object NoElements {
    @JvmField
    val instance: Set<Any?> = emptySet()
}
