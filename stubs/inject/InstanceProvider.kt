// Stand-in for a Firebase component internal (Provider) that app/firebase/functions/DelegatingProvider.kt
// names; no job reaches it.
package inject

interface InstanceProvider {
    fun get(): Any?
}
