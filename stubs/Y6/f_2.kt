// Stand-in for Cloud Firestore's client provider, named by app/ui/ActionInvoker.java's inlined get().
package Y6

class f_2 {
    @JvmField val c: Any = E6.n_2()

    fun m() {}
}
