// Stand-ins for Glide internals (RequestManagerRetriever's private members, its request-manager tree
// node and fragment) that app/wallpaper/ui/MultiHandler.kt names when it picks a request manager for
// the daily reward dialog's view; the request managers come from Glide's public retriever.
package requests

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerRetriever
import fragments.HostedFragment

/**
 * Every lookup passes its context or activity straight to Glide's public retriever, ignoring any
 * fragment manager, fragment or visibility flag given; experiments start empty.
 */
class ManagerRetriever(private val retriever: RequestManagerRetriever) {
    val frameWaiter = Any()
    val supportFragmentViews = HashMap<View, HostedFragment>()
    val fragmentViews = HashMap<View, android.app.Fragment>()
    val experiments = Experiments(emptyMap())
    val lifecycleRetriever = LifecycleRetriever(retriever)

    fun forContext(context: Context): RequestManager = retriever.get(context)

    fun forFragmentActivity(activity: FragmentActivity): RequestManager = retriever.get(activity)

    fun forActivity(activity: Activity): RequestManager = retriever.get(activity)

    fun supportFragmentManagerFor(context: Context, manager: FragmentManager, fragment: HostedFragment, visible: Boolean): RequestManager =
        retriever.get(context)

    @Suppress("DEPRECATION")
    fun fragmentManagerFor(activity: Activity, manager: android.app.FragmentManager, fragment: android.app.Fragment, visible: Boolean): RequestManager =
        retriever.get(activity)

    class Experiments(val value: Map<Class<*>, Any>)

    class LifecycleRetriever(private val retriever: RequestManagerRetriever) {
        fun getOrCreate(context: Context, glide: Glide, lifecycle: Lifecycle, manager: FragmentManager, visible: Boolean): RequestManager =
            retriever.get(context)
    }

    companion object {
        fun findActivity(context: Context): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }

        /**
         * Leaves the map unchanged, unlike Glide, which adds each support fragment's view to it.
         */
        fun collectSupportFragmentsWithViews(fragments: List<Fragment>, views: MutableMap<View, HostedFragment>) {}

        @Suppress("DEPRECATION")
        fun collectFragmentsWithViews(manager: android.app.FragmentManager, views: MutableMap<View, android.app.Fragment>) {
            manager.fragments.forEach { fragment -> fragment.view?.let { views[it] = fragment } }
        }
    }
}

interface ManagerTreeNode

class ManagerFragment
