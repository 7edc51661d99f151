// Stand-in for obfuscated In-App Messaging (action, button and text protos) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package R6

interface u_2 {
    fun u(): String
}

interface C_2 {
    fun v(): String

    fun w(): String
}

abstract class w_2 {
    abstract fun u(): String

    abstract fun x(): Boolean

    abstract fun w(): C_2

    companion object {
        private val defaultInstance = object : w_2() {
            override fun u() = ""

            override fun x() = false

            override fun w(): C_2 = throw UnsupportedOperationException()
        }

        @JvmStatic
        fun v(): w_2 = defaultInstance
    }
}
