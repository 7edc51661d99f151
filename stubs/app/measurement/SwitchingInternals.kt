// Stand-ins for a Firebase Analytics internal (a flag value supplier) and the AndroidX Preference
// resource class that app/measurement/SwitchingFactory.kt names; no job reaches them.
package app.measurement

interface ValueSupplier {
    fun supply(): Any?
}

object R {
    object string {
        const val not_set = 0
    }
}
