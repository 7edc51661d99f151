// Stand-in for an unidentified library exception type
// that app/helper/AppHelper.kt names; no job reaches it.
package errors

class HandledException(message: String?) : Exception(message)
