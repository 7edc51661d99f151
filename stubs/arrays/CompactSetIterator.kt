// Stand-in for an AndroidX Collection internal (ArraySet's index-based iterator)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package arrays

class CompactSetIterator(set: Collection<*>) : Iterator<Any?> by set.toList().iterator()
