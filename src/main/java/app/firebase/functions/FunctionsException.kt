/*
 * Carries a functions error code plus either free-form details or an underlying cause; the cause
 * constructor always leaves details null.
 */
package app.firebase.functions

import core.AppException

class FunctionsException : AppException {
    @JvmField
    val code: ErrorCode

    @JvmField
    val details: Any?

    companion object {
        const val VERSION = 0
    }

    constructor(
        message: String,
        code: ErrorCode,
        details: Any?
    ) : super(message) {
        this.code = code
        this.details = details
    }

    constructor(
        message: String,
        code: ErrorCode,
        cause: Exception
    ) : super(
        message, cause
    ) {
        this.code = code
        details = null
    }

}
