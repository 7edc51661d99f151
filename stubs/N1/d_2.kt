// Stand-in for Firestore's executor type, named by app/ui/ActionInvoker.java.
package N1

import java.util.concurrent.Executor

fun interface d_2 : Executor
