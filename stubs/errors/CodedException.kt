// Stand-in for a merged library exception that app/wallpaper/ui/MultiHandler.kt throws with a code
// (11 there: an unexpected state); no job reaches it.
package errors

class CodedException(val code: Int) : RuntimeException("code $code")
