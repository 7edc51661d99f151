// Stand-ins for obfuscated AndroidX Transition internals (Transition, TransitionSet, the listener
// adapter, Fade, ChangeBounds, the scene-root listener and the ViewUtils implementations) that
// app/transition/*.java name; no job reaches them.
package app.transition

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

open class m_2 : Cloneable {
    public override fun clone(): m_2 = super.clone() as m_2

    open fun x(sceneRoot: View) {}

    open fun i(sceneRoot: ViewGroup, start: Boolean) {}

    /**
     * The listener is dropped and never called, unlike Transition.addListener, which keeps it and
     * notifies it as the transition starts, ends or is cancelled.
     */
    open fun y(listener: n_2): m_2 = this

    open fun A() {}

    open fun H() {}

    open fun n() {}
}

class a_2 : m_2() {
    @JvmField var A: ArrayList<m_2> = ArrayList()
    @JvmField var B = false
    @JvmField var C = 0
    @JvmField var D = false
    @JvmField var E = 0

    fun J(transition: m_2): a_2 {
        A.add(transition)
        return this
    }
}

class g_2(@JvmField val mode: Int) : m_2()

class e_2 : m_2()

open class n_2 {
    open fun a(transition: m_2) {}

    open fun f(transition: m_2) {}
}

class p_2 : View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    @JvmField var a: m_2? = null
    @JvmField var b: ViewGroup? = null

    override fun onViewAttachedToWindow(view: View) {}

    override fun onViewDetachedFromWindow(view: View) {}

    override fun onPreDraw() = true
}

open class B_2 {
    open fun E(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        view.left = left
        view.top = top
        view.right = right
        view.bottom = bottom
    }

    open fun B(view: View, alpha: Int) {
        view.transitionAlpha = alpha.toFloat()
    }
}

class C_2 : B_2()
