/*
 * Implements many unrelated listener, builder and factory interfaces in one class. The int kind
 * fixed at construction selects the role, and the single value field holds the object that role
 * works on. Each method casts value to the type it expects, so an instance supports only the
 * methods that match its role; a mismatched value fails the cast. Roles include a ContentInfo
 * builder wrapper, a crash-report continuation, video first-frame hooks, collapsed extended-FAB
 * sizing, a dependency-graph factory, a compare-and-set state store, a transport request sender,
 * and a database child listener that shows a daily reward dialog and then marks the reward
 * notified.
 */
package app.wallpaper.ui

import accessibility.ViewAction
import ads.AdResult
import analytics.EventsManager
import android.app.Activity
import android.app.AlertDialog
import android.app.Fragment
import android.content.ClipData
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import bindings.WrapperFactory
import callbacks.ImpressionCallbacks
import channel.TransportHolder
import channel.TransportListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.model.DailyReward
import com.google.android.gms.internal.ads.zzdel
import com.google.android.gms.internal.ads.zzgcx
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.NavigationView
import compat.ContentInfoCalls
import content.ContentInfoBuilder
import content.ContentInfoData
import crash.CrashController
import crash.ReportTask
import database.ChildListener
import database.DatabaseError
import database.DatabaseException
import database.Reference
import display.DisplayLog
import display.TimerListener
import encoding.Base64Encoding
import errors.CodedException
import events.ConnectorListener
import fab.FabSize
import fab.collapsedPadding
import flow.StateCell
import flowinternal.NullMarkers
import fragments.HostActivity
import fragments.HostedFragment
import headers.Metadata
import app.ads2.DismissDialogClickListener as ClickAction
import app.firebase.functions.AnalyticsLogger as EventLogger
import app.core.TokenManager as ContextHolder
import inapp.DisplayController
import inapp.MessageDisplay
import inject.WrapperComponent
import iteration.PathIterator
import java.util.Collections
import mapping.ClassMapper
import media.CapacityBuffer
import media.Checks
import menu.MenuCallback
import menu.MenuModel
import menu.j
import modules.DisplayModule
import modules.ModuleProvider
import nodebuild.NodeFactory
import nodes.ChildKey
import options.FragmentLifecycleOption
import priority.PriorityParser
import providers.Provider
import requests.ManagerFragment
import requests.ManagerRetriever
import requests.ManagerTreeNode
import runnables.TaskRunnable
import scoping.Scoped
import settings.AppSettings
import snapshots.Snapshot
import store.CorruptionError
import store.CorruptionRecovery
import store.DataState
import store.FinalState
import store.ReadFailedState
import store.StoreState
import store.UninitializedState
import streams.Emitter
import streams.EmitterSource
import support.Logs
import support.PagerHolder
import targets.DialogImageTarget
import tracing.Tracing
import tracking.AnalyticsAccess
import transport.ClientStream
import transport.TransportState
import utils.Preconditions
import utils.ThreadUtil
import validate.ValidationPath
import validation.CharTable
import validation.TaskCompletionListener
import validation.TaskPair
import validation.Validation
import video.RenderListener
import video.SurfaceEventRunnable
import video.VideoRenderer
import widgets.HostCallback
import widgets.ViewCallback

/**
 * One implementation shared by several unrelated callbacks; [kind] tells which role an
 * instance plays and [value] holds the object that role works on.
 */
class MultiHandler(var value: Any?, val kind: Int) : RenderListener, ManagerTreeNode, zzgcx<Any?>, ContentInfoBuilder,
    TimerListener, TransportListener, SuccessContinuation<Any?, Void?>, FabSize, MenuCallback, EmitterSource,
    CorruptionRecovery, ViewAction, ChildListener, HostCallback, ViewCallback {

    /**
     * Starts with a null value; the flag argument is not used.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Copies builder.a into a new HashMap and wraps it read-only, so later changes to the
     * builder's map do not show through; kind 20.
     */
    constructor(builder: com.bumptech.glide.h_2) : this(Collections.unmodifiableMap(HashMap(builder.a)), 20)

    // The initial value depends on the role selected by kind.
    constructor(kind: Int) : this(
        when (kind) {
            // 8 / 0.75 + 1 is about 11.67, which truncates to 11. At the default 0.75 load factor,
            // this lets eight entries fit without a resize.
            11 -> LinkedHashMap<Any?, Any?>((8 / 0.75f + 1.0f).toInt())
            // Kind 23 starts uninitialized, a state that updateState always replaces with the
            // first state it receives.
            23 -> StateCell(UninitializedState.INSTANCE)
            // Kind 25 holds a handler bound to the main thread's looper.
            25 -> Handler(Looper.getMainLooper())
            else -> CapacityBuffer(10)
        },
        kind
    )

    /**
     * Kind 24 stores the function that apply invokes.
     */
    constructor(produce: (CorruptionError?) -> Any?) : this(produce, 24)

    /**
     * The name argument is not used; kind 10 is the role that then works with.
     */
    constructor(task: ReportTask, name: String) : this(task, 10)

    /**
     * Kind 4 wraps a platform ContentInfo builder, which setFlags, setUri, setExtras and build all
     * operate on.
     */
    constructor(data: ClipData, source: Int) : this(ContentInfoCalls.newBuilder(data, source), 4)

    /**
     * Every child event goes to the daily reward handler; previousName is ignored.
     */
    override fun handleEvent(snapshot: Snapshot, previousName: String?) {
        showDailyRewardDialog(snapshot)
    }

    /**
     * Database errors are dropped without logging or retry.
     */
    override fun onError(error: DatabaseError) {
    }

    /**
     * Reads the cell once without locking, so a concurrent updateState may replace the state right
     * after this returns.
     */
    fun getState(): StoreState {
        return (value as StateCell).current() as StoreState
    }

    /**
     * Wires a WrapperComponent from the DisplayModule in value. It makes three providers from that
     * module (indices 0 and 2 scoped, 1 direct) and then four scoped WrapperFactory instances that
     * share those three providers.
     */
    fun createGraph(): WrapperComponent {
        // A missing module fails immediately instead of producing a component with null providers.
        val module = value as DisplayModule? ?: throw IllegalStateException(DisplayModule::class.java.canonicalName + " must be set")
        val component = WrapperComponent()
        component.scopedProvider = Scoped.of(ModuleProvider(module, 0))
        val secondScoped = Scoped.of(ModuleProvider(module, 2))
        component.secondScopedProvider = secondScoped
        val direct = ModuleProvider(module, 1)
        component.directProvider = direct
        // The wrappers come after the providers because they read the component's provider fields.
        // The four wrappers differ only in their last argument: 3, 2, 0 and 1.
        component.kind3Wrapper = Scoped.of(WrapperFactory(component.scopedProvider as Provider, secondScoped, direct, 3))
        component.kind2Wrapper = Scoped.of(WrapperFactory(component.scopedProvider as Provider, component.secondScopedProvider as Provider, component.directProvider as ModuleProvider, 2))
        component.kind0Wrapper = Scoped.of(WrapperFactory(component.scopedProvider as Provider, component.secondScopedProvider as Provider, component.directProvider as ModuleProvider, 0))
        component.kind1Wrapper = Scoped.of(WrapperFactory(component.scopedProvider as Provider, component.secondScopedProvider as Provider, component.directProvider as ModuleProvider, 1))
        return component
    }

    /**
     * Collapsed layout is a square whose side is the button's collapsedSize.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val fab = value as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(fab.collapsedSize, fab.collapsedSize)
    }

    override fun setFlags(flags: Int) {
        ContentInfoCalls.setFlags(value as ContentInfo.Builder, flags)
    }

    /**
     * Forwards the holder's transport and the muted flag to its in-use tracker.
     */
    fun setMutedState(muted: Boolean) {
        val holder = value as TransportHolder
        holder.inUseTracker.update(holder.transport, muted)
    }

    override fun setUri(uri: Uri?) {
        ContentInfoCalls.setLinkUri(value as ContentInfo.Builder, uri)
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoCalls.setExtras(value as ContentInfo.Builder, bundle)
    }

    /**
     * Continuation run after settings load. It sends crash reports only when settings are present,
     * and the returned task finishes only when both the exception-event logging and the report
     * sending have finished.
     */
    override fun then(result: Any?): Task<Void?> {
        val settings = result as AppSettings?
        val controller = (value as ReportTask).controller
        // With null settings, nothing is sent, and a completed task is returned so the chain still
        // finishes.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.forResult<Void?>(null)
        }
        // Tasks.whenAll completes when both tasks complete, and it fails if either one fails.
        return Tasks.whenAll(CrashController.logAppExceptionEvent(controller), controller.reportCoordinator.sendReports(controller.worker.executor, null))
    }

    override fun stop() {
        (value as VideoRenderer).updateDroppedCounters(0, 1)
    }

    override fun onEventClosed(snapshot: Snapshot?) {
    }

    /**
     * Reports the first rendered frame. It requires a display surface, posts the surface event
     * with the current elapsed-realtime timestamp, and then marks the renderer.
     */
    override fun onRenderedFirstFrame() {
        val renderer = value as VideoRenderer
        Checks.checkNotNull(renderer.displaySurface)
        val dispatcher = renderer.eventDispatcher
        val surface: Surface? = renderer.displaySurface
        // Without a dispatcher handler, no event is posted, but firstFrameRendered is still set
        // below.
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(SurfaceEventRunnable(dispatcher, surface, elapsedRealtime, 0))
        }
        renderer.firstFrameRendered = true
    }

    override fun getPaddingStart(): Int {
        return (value as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * Moves the pager in the PagerHolder to one past the source pager's current page. For example,
     * a source on page 2 sends the target to page 3 with smooth scrolling.
     */
    override fun advancePager(view: View?): Boolean {
        val sourcePager = view as ViewPager2
        val carouselFragment = value as PagerHolder
        val currentItem = sourcePager.currentItem + 1
        val viewPager = carouselFragment.pager as ViewPager2
        // The page change is skipped while user input is disabled on the target pager.
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(currentItem, true)
        }
        // Returns true in every case, including when the page was not changed.
        return true
    }

    /**
     * Builds the platform ContentInfo and returns it wrapped twice for callers of this builder
     * interface.
     */
    override fun build(): ContentInfoData {
        val info = content.ContentInfoWrapper((value as ContentInfo.Builder).build())
        return ContentInfoData(info)
    }

    /**
     * Delegates corruption recovery to the function given to the kind-24 constructor and returns
     * its result.
     */
    override fun apply(error: CorruptionError?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (value as (CorruptionError?) -> Any?).invoke(error)
    }

    /**
     * Width and height both return collapsedSize, matching the square from getLayoutParams.
     */
    override fun getHeight(): Int {
        return (value as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Registers a listener under the "fiam" origin that pushes events to the given emitter. The
     * registration is stored on the EventsManager so it can be removed later.
     */
    override fun subscribe(emitter: Emitter?) {
        Logs.debug("Subscribing to analytics events.")
        val manager = value as EventsManager
        val connector = manager.connector
        val listener = ConnectorListener(6, false).apply { this.emitter = emitter }
        manager.registration = connector.registerListener("fiam", listener)
    }

    override fun getWidth(): Int {
        return (value as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getPaddingEnd(): Int {
        return (value as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * Only kind 2 adds the fragment to the text; every other kind uses the default Object form.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> super.toString() + "{fragment=" + (value as ManagerFragment) + "}"
            else -> super.toString()
        }
    }

    override fun onMenuClosed(menu: MenuModel?) {
    }

    override fun onEventReceived(snapshot: Snapshot?) {
    }

    /**
     * Handles the dailyReward child: it shows a non-cancelable reward dialog when the reward is
     * claimed but not yet notified. After the dialog is set up, it writes notified = true back to
     * the database, so the dialog is not shown again for the same reward.
     */
    override fun showDailyRewardDialog(snapshot: Snapshot) {
        val reference = snapshot.ref as Reference
        // Children under any other key, and rewards that cannot be read as DailyReward, are
        // ignored.
        if (reference.key == "dailyReward") {
            val dailyReward = snapshot.getValue(DailyReward::class.java) as DailyReward?
            if (dailyReward != null) {
                val context = (value as ContextHolder).context as Context
                val claimed = dailyReward.claimed
                var index = 0
                var shown = false
                // Rewards that are unclaimed or already notified skip the dialog, and shown stays
                // false, so nothing is written either.
                if (claimed && !dailyReward.notified) {
                    // The streak1 event name is never logged to analytics; every other event name
                    // is.
                    if (dailyReward.eventName != "daily_reward_streak1") {
                        EventLogger.logEvent(AnalyticsAccess.getAnalytics(), dailyReward.eventName)
                    }
                    // The amount is converted with toInt and shown as "× " followed by the number.
                    val rewardAmount = dailyReward.reward.amount.toInt()
                    val rewardTableUrl = dailyReward.reward.rewardTableUrl
                    val rewardTitle = context.getString(R.string.congratulations)
                    val string: String
                    // resetStreak selects the lost-streak message instead of the unlocked message.
                    if (dailyReward.resetStreak) {
                        string = context.getString(R.string.run_out_of_forgiveness)
                    } else {
                        string = context.getString(R.string.you_ve_unlocked_your_daily_reward)
                    }
                    // A finishing or destroyed activity can no longer show the dialog.
                    if (context !is Activity || (!context.isFinishing && !context.isDestroyed)) {
                        // Setting shown here means the notified write happens even though the
                        // reward image may still be loading.
                        shown = true
                        var inflate: View = LayoutInflater.from(context).inflate(R.layout.daily_reward_dialog, null)
                        val imageView = inflate.findViewById<ImageView>(R.id.imageView38)
                        val textView = inflate.findViewById<TextView>(R.id.textView25)
                        val rewardTitleView = inflate.findViewById<TextView>(R.id.textView30)
                        val rewardMessageView = inflate.findViewById<TextView>(R.id.textView27)
                        val rewardImageView = inflate.findViewById<ImageView>(R.id.imageView37)
                        val button: View = inflate.findViewById<Button>(R.id.button8)
                        imageView.setImageResource(R.drawable.ic_daily)
                        textView.text = "× " + rewardAmount
                        rewardTitleView.text = rewardTitle
                        rewardMessageView.text = string
                        // setCancelable(false) stops back presses and outside touches from
                        // dismissing the dialog, so dismissal goes through the button's click
                        // action.
                        val create = AlertDialog.Builder(context).setView(inflate).setCancelable(false).create()
                        button.setOnClickListener(ClickAction(create, 1))
                        // Picks the request manager for the dialog's view the same way Glide does for a view.
                        val retriever = ManagerRetriever(Glide.get(inflate.context).requestManagerRetriever)
                        val frameWaiter = retriever.frameWaiter
                        val manager: RequestManager
                        // Off the main thread, the application-wide manager is used, and no
                        // fragment lookup happens.
                        if (ThreadUtil.isBackgroundThread()) {
                            manager = retriever.forContext(inflate.context.applicationContext)
                        } else {
                            Preconditions.checkNotNull(inflate.context, "Unable to obtain a request manager for a view without a Context")
                            val activity = ManagerRetriever.findActivity(inflate.context)
                            if (activity != null) {
                                // Activities of the HostActivity type are searched through their
                                // support fragments. Other activities are searched through
                                // framework fragments.
                                if (activity is HostActivity) {
                                    val supportViews = retriever.supportFragmentViews
                                    // The view-to-fragment map is cleared before and after the
                                    // walk, so it holds no views between calls.
                                    supportViews.clear()
                                    ManagerRetriever.collectSupportFragmentsWithViews(activity.supportManager().store.fragmentList(), supportViews)
                                    val content = activity.findViewById<View>(android.R.id.content)
                                    var hosted: HostedFragment? = null
                                    // Walks from the dialog view up through its parents until it
                                    // reaches a view owned by a fragment, the content root, or a
                                    // view whose parent is not a View.
                                    while (inflate != content) {
                                        hosted = supportViews.get(inflate) as HostedFragment?
                                        if (hosted != null || inflate.parent !is View) {
                                            break
                                        }
                                        inflate = inflate.parent as View
                                    }
                                    supportViews.clear()
                                    if (hosted != null) {
                                        // A hosted fragment without a context fails here instead
                                        // of starting a load.
                                        Preconditions.checkNotNull(hosted.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed")
                                        if (ThreadUtil.isBackgroundThread()) {
                                            manager = retriever.forContext(hosted.getContext().applicationContext)
                                        } else {
                                            if (hosted.getActivity() != null) {
                                                frameWaiter.javaClass
                                            }
                                            val childManager = hosted.getChildFragmentManager()
                                            val fragmentContext = hosted.getContext()
                                            // When the FragmentLifecycleOption experiment is
                                            // present, the manager is tied to the fragment's
                                            // lifecycle; otherwise a support manager fragment is
                                            // used.
                                            if ((retriever.experiments.value as Map<*, *>).containsKey(FragmentLifecycleOption::class.java)) {
                                                val glide = Glide.get(fragmentContext.applicationContext)
                                                manager = retriever.lifecycleRetriever.getOrCreate(fragmentContext, glide, hosted.lifecycle, childManager, hosted.isVisible())
                                            } else {
                                                manager = retriever.supportFragmentManagerFor(fragmentContext, childManager, hosted, hosted.isVisible())
                                            }
                                        }
                                    } else {
                                        // No owning fragment was found, so the whole activity's
                                        // manager is used.
                                        manager = retriever.forFragmentActivity(activity)
                                    }
                                } else {
                                    val fragmentViews = retriever.fragmentViews
                                    fragmentViews.clear()
                                    ManagerRetriever.collectFragmentsWithViews(activity.fragmentManager, fragmentViews)
                                    val content = activity.findViewById<View>(android.R.id.content)
                                    var fragment: Fragment? = null
                                    while (inflate != content) {
                                        fragment = fragmentViews.get(inflate) as Fragment?
                                        if (fragment != null || inflate.parent !is View) {
                                            break
                                        }
                                        inflate = inflate.parent as View
                                    }
                                    fragmentViews.clear()
                                    if (fragment == null) {
                                        manager = retriever.forActivity(activity)
                                    } else {
                                        // A framework fragment that is not attached to an activity
                                        // throws instead of loading.
                                        if (fragment.getActivity() == null) {
                                            throw IllegalArgumentException("You cannot start a load on a fragment before it is attached")
                                        }
                                        if (!ThreadUtil.isBackgroundThread()) {
                                            if (fragment.getActivity() != null) {
                                                fragment.getActivity()
                                                frameWaiter.javaClass
                                            }
                                            val childFragmentManager = fragment.getChildFragmentManager()
                                            manager = retriever.fragmentManagerFor(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible())
                                        } else {
                                            manager = retriever.forContext(fragment.getActivity().applicationContext)
                                        }
                                    }
                                }
                            } else {
                                // A context with no activity falls back to the application-wide
                                // manager.
                                manager = retriever.forContext(inflate.context.applicationContext)
                            }
                        }
                        @Suppress("UNCHECKED_CAST")
                        val request = (manager.asDrawable()
                            .load(rewardTableUrl).placeholder(R.drawable.rounded_square) as RequestBuilder<Drawable>)
                        // The placeholder shows until the URL loads; the target receives both the
                        // image view and the dialog.
                        request.into(DialogImageTarget(1, rewardImageView, create))
                    }
                }
                // Writes notified = true under the reward's reference, once its dialog is shown.
                if (!shown) return
                // The write targets the notified child of the reward's reference.
                val notifiedRef = reference.child("notified")
                val flag: Boolean = true
                val path = notifiedRef.path
                // The priority is parsed from the target path and attached to the written node.
                val priority = PriorityParser.parse(path, null)
                val pathPattern = Validation.PATH_PATTERN
                val front = path.getFront()
                // A first path key starting with "." is rejected as an invalid write location.
                if (front != null && front.key.startsWith(".")) {
                    throw DatabaseException("Invalid write location: " + path.toString())
                }
                val validationPath = ValidationPath()
                validationPath.parts = ArrayList()
                validationPath.byteLength = 0
                val iterator = PathIterator(path)
                while (iterator.hasNext()) {
                    val childKey = iterator.next() as ChildKey
                    validationPath.parts.add(childKey.key)
                }
                // The length starts at one per part, or 1 if there are none, and then adds each
                // part's UTF-8 length. For example, parts users/abc/dailyReward/notified give 4 +
                // 5 + 3 + 11 + 8 = 31.
                validationPath.byteLength = Math.max(1, validationPath.parts.size)
                while (index < validationPath.parts.size) {
                    val length = validationPath.byteLength
                    validationPath.byteLength = ValidationPath.utf8Length(validationPath.parts[index] as CharSequence) + length
                    index++
                }
                // Path validation throws before anything is scheduled if the path breaks its
                // limits.
                validationPath.checkValid()
                validationPath.withObject(flag)
                // The value true is converted to plain Java types, validated as writable, and
                // turned into a node with the parsed priority.
                val plain = ClassMapper.toPlainJavaTypes(flag)
                Validation.validateWritableObject(plain)
                val node = NodeFactory.fromObject(plain, priority)
                val characters = CharTable.CHARACTERS
                val source = TaskCompletionSource<Void>()
                val listener = TaskCompletionListener(source)
                val pair = TaskPair(source.task, listener)
                // Schedules the set on the reference's repo right away, with a task pair whose
                // completion source finishes when the write completes.
                notifiedRef.repo.scheduleNow(TaskRunnable(notifiedRef, node, pair, false, 28))
            }
        }
    }

    /**
     * Fires the impression callback when the impression timer ends. It does this only if a message
     * is still displayed and callbacks are registered, and it logs the campaign name first.
     */
    override fun onTimerFinished() {
        val controller = value as DisplayController
        val impressionTimerActive = controller.display as MessageDisplay
        if (impressionTimerActive.currentMessage != null && impressionTimerActive.callbacks != null) {
            val sb = StringBuilder()
            sb.append("Impression timer onFinish for: ")
            sb.append((controller.display as MessageDisplay).currentMessage.campaignMetadata.campaignName)
            DisplayLog.debug(sb.toString())
            ((controller.display as MessageDisplay).callbacks as ImpressionCallbacks).impressionDetected()
        }
    }

    /**
     * Only the throwable's message is passed on, not the throwable itself.
     */
    override fun zza(error: Throwable) {
        (value as zzdel).zzb(error.message)
    }

    /**
     * Returns false when no item listener is set; otherwise returns whatever the listener decides.
     */
    override fun onNavigationItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        val j1 = (value as NavigationView).j
        return j1 != null && j1.onItemSelected(item)
    }

    override fun zzb(result: Any?) {
        val adResult = result as AdResult
        (value as zzdel).zza(adResult)
    }

    /**
     * Sends the stream's request headers under the state lock. The path is "/" plus the method's
     * full name, and the tracing hooks run on both the normal and the failing exit.
     */
    fun sendRequest(headers: Metadata?, payload: ByteArray?) {
        Tracing.begin()
        try {
            var path = "/" + ((value as ClientStream).method.fullName as String)
            // A payload switches the stream to GET and is appended as a Base64 query. For example,
            // method a/b with a payload gives "/a/b?" followed by the encoded bytes.
            if (payload != null) {
                (value as ClientStream).useGet = true
                path = path + "?" + Base64Encoding.BASE64.encode(payload)
            }
            // Sending headers while holding the transport state's lock keeps this step ordered
            // with other users of that state.
            synchronized((value as ClientStream).state.lock) {
                TransportState.sendHeaders((value as ClientStream).state, headers, path)
            }
        } catch (th: Throwable) {
            try {
                Tracing.impl.javaClass
            } catch (th2: Throwable) {
                th.addSuppressed(th2)
            }
            throw th
        }
        Tracing.impl.javaClass
    }

    // Replaces the cached state unless it already holds newer data or the final state.
    fun updateState(newState: StoreState) {
        // Retries a compare-and-set until no other thread has changed the cell in between.
        val cell = value as StateCell
        var current: Any?
        var next: Any?
        do {
            current = cell.current()
            val state = current as StoreState?
            next = state
            // Read-failed and uninitialized states are always replaced by newState.
            if (next !is ReadFailedState && next != UninitializedState.INSTANCE) {
                if (next !is DataState) {
                    if (next !is FinalState) {
                        // A state that is neither data nor final is rejected with code 11; this
                        // includes a null cell value.
                        throw CodedException(11)
                    }
                } else if (newState.version > state!!.version) {
                    next = newState
                }
            } else {
                next = newState
            }
            // Nulls are swapped for the shared null marker before the compare-and-set, which
            // compares against that marker.
            val nullMarker = NullMarkers.NULL
            if (current == null) {
                current = nullMarker
            }
            if (next == null) {
                next = nullMarker
            }
        } while (!cell.compareAndSet(current, next))
    }
}
