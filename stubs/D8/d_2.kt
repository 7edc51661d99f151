// Stand-in for the obfuscated Kotlin Continuation that the decompiled continuations in app/ads2 take.
package D8

import kotlin.coroutines.Continuation

interface d_2 : Continuation<Any?>
