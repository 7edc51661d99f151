// Stand-in for an obfuscated kotlinx.coroutines flow collector whose suspend call FlowCollectContinuation
// resumes.
package Y8

interface v_2 {
    suspend fun b(value: Any?): Any?
}
