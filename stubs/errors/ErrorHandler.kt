// Stand-in for an unidentified library error handler
// that app/helper/AppHelper.kt names; no job reaches it.
package errors

interface ErrorHandler {
    fun rethrow(error: HandledException): Any
}
