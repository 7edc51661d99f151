package app.support

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.actionbar.ToolbarController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.cache.Releasable
import app.cache.ReleaseCallback
import app.ads2.AppConfig
import app.core.TokenManager
import app.export.media.WallpaperGridFragment
import app.firebase.functions.AnalyticsLogger
import app.iteration.IndexSource
import app.iteration.IndexVisitor
import app.listeners.BonusListener
import app.ads.ui.ItemClickListener
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import app.model.PageReference
import androidx.navigation.Navigation
import app.wallpaper.ui.MultiHandler as RewardsListener
import app.text.DirectionHeuristic
import androidx.media3.common.util.Assertions

/**
 * Each method casts target to the type it needs, so a method called on an instance built by a
 * constructor for another purpose fails with a ClassCastException. The busy flag also means
 * something different in each use: a sealed builder, a first-item marker, a selection gate, a
 * running task, a subscription state or a re-entry guard.
 */
class MultiCallback : IndexVisitor, ItemClickListener, MenuPresenter.Callback {
    @JvmField
    val target: Any? // Can be a SparseBooleanArray, Handler, StringBuilder, TokenManager, WallpaperGridFragment, etc.
    @JvmField
    var busy: Boolean = false

    override fun onItemClick(position: Int) {
        val fragment = target as WallpaperGridFragment
        // A tap toggles selection only while selection mode is on and busy is true. Any other tap
        // counts as a click and opens the image.
        if (fragment.selectionActive && busy) {
            WallpaperGridFragment.toggleSelection(fragment, position)
        } else {
            AppConfig.itemClickCount++
            val adapter = fragment.imagesAdapter!!
            // The position indexes the adapter's current image list directly, and that item must
            // be a PageReference. A null reference or path skips logging and navigation, but the
            // click count has already gone up.
            val storagePath = (adapter.getImages()[position] as PageReference).reference?.path

            val title = fragment.defaultTitle
            val recyclerView = fragment.imagesRecyclerView

            storagePath?.let { path ->
                val imageName = path.substringAfterLast("/")
                AnalyticsLogger.logSelectItem(
                    Firebase.analytics,
                    imageName,
                    fragment.properties.type!!
                )

                val directionsFactory = fragment.properties.navAction!!
                // A custom title takes precedence over the fragment's default one
                val resolvedTitle = fragment.properties.title ?: title!!
                // navAction is called with the full storage path and the resolved title, and its
                // result must be NavDirections or the cast throws.
                val description = directionsFactory(path, resolvedTitle) as androidx.navigation.NavDirections
                AnalyticsLogger.navigateTo(
                    Navigation.findNavController(recyclerView),
                    description
                )
            }
        }
    }
    companion object {
        /**
         * Wraps an arbitrary target object in a MultiCallback.
         *
         * @param target The object to be wrapped (can be any type).
         * @return A new instance of MultiCallback containing the target object.
         */
        @JvmStatic
        fun wrap(target: Any?): MultiCallback {
            // This is the same as the two-argument constructor with busy set to false.
            return MultiCallback(target, busy = false)
        }
    }

    // Mode 1 posts to the main thread, any other mode collects flags
    constructor(mode: Int) {
        this.target = when (mode) {
            // Messages sent to this handler are processed by ReleaseCallback on the main looper,
            // and runOrPost depends on that.
            1 -> Handler(Looper.getMainLooper(), ReleaseCallback(0))
            else -> SparseBooleanArray()
        }
    }

    fun put(position: Int) {
        // put and build form a one-shot builder. Positions can be added until build sets busy, and
        // after that both calls fail checkState.
        Assertions.checkState(!busy)
        (target as SparseBooleanArray).append(position, true)
    }

    fun build(): IntFlags {
        Assertions.checkState(!busy)
        busy = true
        // The same SparseBooleanArray is passed to IntFlags, so flags put earlier are the ones it
        // receives.
        return IntFlags(target as SparseBooleanArray)
    }

    // String building (StringBuilder)
    constructor(builder: StringBuilder) {
        this.target = builder
        // busy starts true so the first appended item gets no separator. For example, items 3, 7
        // and 9 produce "3, 7, 9".
        this.busy = true
    }

    override fun appendItem(source: IndexSource, item: Int) {
        val builder = target as StringBuilder
        if (busy) {
            busy = false
        } else {
            builder.append(", ")
        }
        builder.append(item)
    }

    // Views adapters (WallpaperGridFragment)
    override fun onItemLongClick(entryCount: Int) {
        val fragment = target as WallpaperGridFragment
        // A long press acts only while busy is true. The first long press creates a fresh
        // selection list and turns on selection mode before toggling the pressed position, so
        // later taps in onItemClick also toggle.
        if (busy) {
            if (!fragment.selectionActive) {
                fragment.selectedIds = arrayListOf()
                fragment.selectionActive = true
            }
            WallpaperGridFragment.toggleSelection(fragment, entryCount)
        }
    }

    // Text direction from the first strong character; falls back to the busy flag
    fun isRtl(charSequence: CharSequence?, count: Int): Boolean {
        // count must be between 0 and the text length. For example, a count of 5 on "abc" throws.
        if (charSequence == null || count < 0 || charSequence.length - count < 0) {
            throw IllegalArgumentException()
        }

        val helper = target as DirectionHeuristic?
        if (helper == null) {
            return isBusy()
        }
        // The value 2 means no strong character has been seen yet. The loop stops at the first
        // character that settles the direction.
        var cachedDirectionality = 2
        for (i in 0 until count) {
            if (cachedDirectionality != 2) break
            val directionality = Character.getDirectionality(charSequence[i]).toInt()
            // Directionality codes 0, 14 and 15 are left-to-right (plain, embedding and override)
            // and map to 1. Codes 1, 2, 16 and 17 are right-to-left, Arabic included, and map to
            // 0. For "12 a", the digits and the space stay at 2, then 'a' gives 1, so the result
            // is false.
            cachedDirectionality = when (directionality) {
                0, 14, 15 -> 1
                1, 2, 16, 17 -> 0
                else -> 2
            }
        }
        when (cachedDirectionality) {
            0 -> return true
            1 -> return false
            else -> return isBusy()
        }
    }

    constructor(data: Any?) {
        this.target = data
    }

    constructor(data: Any?, busy: Boolean) {
        this.target = data
        this.busy = busy
    }

    constructor(heuristic: DirectionHeuristic?, busy: Boolean) : this(heuristic) {
        this.busy = busy
    }

    constructor(text: String, busy: Boolean) {
        this.busy = busy
        this.target = text
    }

    fun isBusy(): Boolean {
        return busy
    }

    @Synchronized
    fun runOrPost(task: Releasable, forcePost: Boolean) {
        // A task is posted as message 1 when another task is already running on this instance or
        // when posting is forced. Otherwise it runs inline with busy set, so a nested call made
        // from inside release is posted instead of recursing. If release throws, busy stays true
        // and every later task is posted.
        if (this.busy || forcePost) {
            (this.target as Handler).obtainMessage(1, task).sendToTarget()
        } else {
            this.busy = true
            task.release()
            this.busy = false
        }
    }

    constructor(context: Context, activity: LifecycleOwner) {
        target = TokenManager(context, activity.lifecycleScope)
    }

    fun subscribeRewards() {
        // busy records that the listeners are attached, so repeated calls never add duplicate
        // listeners.
        if (!busy) {
            val tokenManager = target as TokenManager
            val rewards = tokenManager.database
            val user = tokenManager.auth.currentUser
            val uid = user?.uid

            // With no signed-in user, busy stays false, so a later call after sign-in can still
            // subscribe.
            busy = if (user != null && uid != null) {
                // Bonus
                val bonusRef = rewards.child("apps/" + AppConfig.appId + "/user_tokens/" + uid + "/bonus")
                tokenManager.bonusReference = bonusRef
                val bonusHandler = BonusListener(tokenManager, 14)
                tokenManager.bonusTokenListener = bonusHandler
                bonusRef.addValueEventListener(bonusHandler)

                // Rewards
                val usageRef = rewards.child("apps/" + AppConfig.appId + "/user_data/" + uid + "/rewards")
                tokenManager.rewardsReference = usageRef
                val usageHandler = RewardsListener(tokenManager, 27)
                tokenManager.rewardsListener = usageHandler
                usageRef.addChildEventListener(usageHandler)

                true
            } else {
                false
            }
        }
    }

    /** Removes the bonus and rewards listeners that subscribeRewards added, so a later call adds them again. */
    fun unsubscribeRewards() {
        if (busy) {
            val tokenManager = target as TokenManager
            // These non-null assertions hold because busy is set to true only after
            // subscribeRewards has stored all four values.
            tokenManager.bonusReference!!.removeEventListener(tokenManager.bonusTokenListener!!)
            tokenManager.rewardsReference!!.removeEventListener(tokenManager.rewardsListener!!)
            busy = false
        }
    }

    override fun onOpenSubMenu(menuBuilder: MenuBuilder): Boolean {
        (target as ToolbarController).windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuBuilder)
        return true
    }

    override fun onCloseMenu(menuBuilder: MenuBuilder, allMenusAreClosing: Boolean) {
        val controller = target as ToolbarController
        // Guards against re-entry while the menus are being dismissed
        if (busy) {
            return
        }
        // busy is set before the menus are hidden, because dismissing them can call back into
        // onCloseMenu, and those nested calls return early.
        busy = true
        val menuView = controller.toolbarWrapper.toolbar.menuView
        // When the menu view and its presenter exist, open menus are hidden and any submenu popup
        // still showing is dismissed.
        if (menuView != null) {
            val presenter = menuView.t
            if (presenter != null) {
                presenter.hideMenus()
                val subMenuPopup = presenter.subMenuPopup
                if (subMenuPopup != null && subMenuPopup.isShowing()) {
                    subMenuPopup.popup.dismiss()
                }
            }
        }
        // The panel-closed callback runs even when there is no menu view, and busy is cleared
        // afterwards so the next close is handled.
        controller.windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuBuilder)
        busy = false
    }
}
