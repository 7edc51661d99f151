/*
 * Holds a token key, state and signature, stamped by default with the current epoch milliseconds.
 */
package analytics

data class Token(
    val tokenKey: String,
    val state: String,
    val signature: String,
    val timestamp: Long
) {
    constructor(tokenKey: String, state: String, signature: String) : this(tokenKey, state, signature, System.currentTimeMillis())
}
