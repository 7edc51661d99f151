// Stand-ins for the AndroidX fragment members (FragmentActivity's fragment store, a Fragment's
// context, activity, child manager and visibility) under the names app/wallpaper/ui/MultiHandler.kt
// uses in its copy of Glide's request-manager lookup. No activity of the app is a HostActivity, so
// that lookup takes its other branch.
package fragments

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

abstract class HostActivity : FragmentActivity() {
    fun supportManager() = SupportManager(supportFragmentManager)

    class SupportManager(manager: FragmentManager) {
        val store = Store(manager)
    }

    class Store(private val manager: FragmentManager) {
        fun fragmentList(): List<Fragment> = manager.fragments
    }
}

class HostedFragment(private val fragment: Fragment) {
    val lifecycle: Lifecycle
        get() = fragment.lifecycle

    fun getContext(): Context = fragment.requireContext()

    fun getActivity(): Activity? = fragment.activity

    fun getChildFragmentManager(): FragmentManager = fragment.childFragmentManager

    fun isVisible() = fragment.isVisible
}
