// Stand-in for AndroidX's text direction heuristic algorithm, under the name
// app/support/MultiCallback.kt's isRtl body uses; no job reaches it.
package app.text

interface DirectionHeuristic
