// Stand-in for an RxJava internal (a Function over an argument array)
// that app/helper/AppHelper.kt names; no job reaches it.
package mapping

interface ArrayFunction {
    fun apply(t: Any): Any
}
