// Stand-in for obfuscated Media3 (ExtractorOutput, TrackOutput, SeekMap) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package U0

interface o_2 {
    fun r(i: Int, i2: Int): E_2

    fun l(value: y_2)

    fun j()
}

interface E_2

interface y_2
