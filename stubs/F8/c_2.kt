// Stand-in for the obfuscated Kotlin coroutines ContinuationImpl (resumption state of a suspend call) that
// the decompiled continuations in app/ads2 extend: resuming runs invokeSuspend with the result.
package F8

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class c_2(private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(obj: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        invokeSuspend(result.getOrNull())
    }
}
