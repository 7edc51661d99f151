// Stand-in for Firestore's util Executors, whose direct executor app/ui/ActionInvoker.java uses.
package L6

object l_2 {
    @JvmField val b: N1.d_2 = N1.d_2 { it.run() }
}
