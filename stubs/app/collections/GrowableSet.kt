// Stand-ins for a Kotlin stdlib internal (SetBuilder with its backing map)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.collections

class GrowableSet(@JvmField val backing: LinkedHashSet<Int> = LinkedHashSet()) : MutableSet<Int> by backing
