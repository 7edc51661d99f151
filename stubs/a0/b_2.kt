// Stand-in for an R8-merged success-listener adapter around a Kotlin function, named by
// app/ui/ActionInvoker.java.
package a0

import com.google.android.gms.tasks.OnSuccessListener

class b_2(private val function: (Any?) -> Any?, private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
