// Stand-in for an obfuscated string-building helper that app/transition/TransitionValues.java names;
// no job reaches it.
package y

object e_2 {
    @JvmStatic
    fun d(first: String, second: String): StringBuilder = StringBuilder(first).append(second)
}
