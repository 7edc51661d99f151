/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind given at construction,
 * against a single untyped target that each branch casts to the type it expects. The two secondary
 * constructors fix the kind for particular call sites: an UploadTrigger maps to 0 and an
 * UploadController with setup maps to 4. Several measurement branches assert they are on the
 * worker thread before touching host components, so those runnables have to be posted to that
 * worker. collectInvalidatedTableIds assumes target is a TableTracker and is called by kind 23
 * inside an open transaction.
 */
package app.measurement

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.Point
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.actions.BindingCallback
import app.ads.AdFailureNotifier
import app.ads.AdLoadTask
import app.ads.CompletionNotifier
import app.adservice.ContentFetcher
import app.adservice.LogTag
import app.adservice.WorkerTask
import app.anim.ViewAnimationListener
import app.binder.BinderCallback
import app.bindings.DismissibleBinding
import app.collections.GrowableSet
import app.core.MessageBinding
import app.core.TableObserverEntry
import app.core.TableTracker
import app.display.DisplayRequest
import app.display.MessageDisplayer
import app.engine.ActiveRefTracker
import app.extractor.StreamExtractor
import app.helper.Logger
import app.holder.Holder
import app.inapp.CommonUtils
import app.inapp.MessageWindowManager
import app.inapp.PopupTouchListener
import app.inapp.SwipeTouchListener
import app.media.MediaPeriod
import app.overlay.OverlayController
import app.overlay.OverlayRenderer
import app.prefs.PreferenceAdapter
import app.prefs.PreferenceBinder
import app.prefs.PreferenceScreenFragment
import androidx.sqlite.db.SimpleSQLiteQuery as SimpleQuery
import app.refs.ResourceRef
import app.rpc.RpcStatus
import app.sets.NoElements
import app.sheet.SettleRunnable
import app.stream.ManagedStream
import app.stream.StreamState
import app.transport.AddressChangeTask
import app.transport.CallCloser
import app.transport.ChannelImpl
import app.transport.ChannelTask
import app.transport.Subchannel
import app.transport.TransportNotifier
import app.ui.TypedAction
import com.google.android.gms.internal.ads.zzbaa
import com.google.android.gms.internal.ads.zzbet
import com.google.android.gms.internal.ads.zzbmi
import com.google.android.gms.internal.ads.zzbxa
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runnable whose [kind] picks which of several deferred tasks runs on [target].
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Selects kind 0 whatever the flag is, so running it makes the trigger's controller process
     * its queue.
     */
    constructor(trigger: UploadTrigger?, flag: Boolean) : this(trigger, 0)

    /**
     * Selects kind 4, the full upload-controller setup; setup only picks this overload and is not
     * stored.
     */
    constructor(controller: UploadController?, setup: UploadSetup?) : this(controller, 4)

    /**
     * Dispatches on kind; any value outside 0 to 28 lands in the else branch and treats target as
     * a ChannelTask. A target of the wrong type for its kind fails with ClassCastException at the
     * first cast.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val trigger: UploadTrigger = target as UploadTrigger
                trigger.controller.processQueue()
            }
            1 -> {
                val connection: ConnectionHandler = target as ConnectionHandler
                val client: ServiceClient = connection.client
                val context: Context = (client.host as MeasurementHost).context
                // The component name is built from the host context plus a fixed service class
                // name and handed to the disconnect handler as if that service had dropped its
                // connection.
                val componentName = ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService")
                ServiceClient.onServiceDisconnected(client, componentName)
            }
            2 -> {
                val callback: BinderCallback = target as BinderCallback
                val connection: ConnectionHandler = callback.connection as ConnectionHandler
                val client: ServiceClient = connection.client
                val worker = (client.host as MeasurementHost).worker
                // verifyService runs on the worker before posting, so a ClientTask of kind 2 is
                // queued only after that check passes.
                MeasurementHost.verifyService(worker)
                worker.post(ClientTask(client, 2))
            }
            3 -> {
                val event: BackgroundEvent = target as BackgroundEvent
                val tracker: ActivityTracker = event.owner.tracker as ActivityTracker
                // Both timestamps come from the event captured at backgrounding, not from the
                // clock when this runs.
                val backgroundedAt: Long = event.backgroundedAtMillis
                val elapsed: Long = event.elapsedMillis
                tracker.assertOnWorker()
                val host: MeasurementHost = tracker.host as MeasurementHost
                val log = host.eventLog
                val appContext: Context = host.context
                MeasurementHost.verifyService(log)
                log.verbose.log("Application going to the background")
                val state = host.state
                MeasurementHost.verifyStore(state)
                // The shared backgrounded flag and the tracker's inBackground field are both set,
                // each after the worker-thread assertion.
                state.backgrounded.set(true)
                tracker.assertOnWorker()
                tracker.inBackground = true
                val config = host.config
                // Only when config is not deferred does the session timer record the elapsed time
                // and cancel its scheduled delayed task; with deferred config the timer is left
                // untouched.
                if (!config.isDeferred()) {
                    val timer = tracker.sessionTimer
                    timer.record(elapsed, false, false)
                    (timer.scheduled as DelayedTask).cancel()
                }
                MeasurementHost.verifyService(log)
                log.debug.logValue(backgroundedAt, "Application backgrounded at: timestamp_millis")
                val events = host.appEvents
                MeasurementHost.verifyComponent(events)
                events.assertOnWorker()
                val eventsHost: MeasurementHost = events.host as MeasurementHost
                events.assertInitialized()
                val client = eventsHost.serviceClient()
                client.assertOnWorker()
                client.assertInitialized()
                // A labelled block lets the version check skip just the app-info refresh while the
                // sgtm scheduling below still runs.
                run refresh@{
                    if (client.usesRemoteService()) {
                        val utils = (client.host as MeasurementHost).utils
                        MeasurementHost.verifyStore(utils)
                        // With a remote service whose gms version is below 242600 the refresh is
                        // skipped; when usesRemoteService is false the refresh always happens.
                        if (utils.gmsVersion() < 242600) {
                            return@refresh
                        }
                    }
                    // The client is fetched and asserted again before buildAppInfo(true) produces
                    // the app info for a kind-2 ClientCall enqueued on that client.
                    val client = eventsHost.serviceClient()
                    client.assertOnWorker()
                    client.assertInitialized()
                    val appInfo = client.buildAppInfo(true)
                    client.enqueue(ClientCall(client, appInfo, 2))
                }
                if (config.isEnabled(null, Flags.sgtmBatchUpload)) {
                    val utils = host.utils
                    MeasurementHost.verifyStore(utils)
                    // Latency is fixed at 1000 ms when this package is the configured upload
                    // target, otherwise it comes from the per-package sgtmUploadLatency flag; a
                    // target package thus schedules the batch upload after 1000 ms whatever the
                    // flag holds.
                    val latency = if (utils.isUploadTarget(appContext.packageName, config.targetPackage)) {
                        1000L
                    } else {
                        config.getLong(appContext.packageName, Flags.sgtmUploadLatency)
                    }
                    MeasurementHost.verifyService(log)
                    log.trace.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis")
                    MeasurementHost.verifyNotNull(host.uploadJob)
                    host.uploadJob.schedule(latency)
                }
            }
            4 -> {
                val controller: UploadController = target as UploadController
                controller.worker().assertOnWorker()
                // Components are created in a fixed order: state, store, data source, settings,
                // bundles, remote config, sessions, then the trigger. The count check below runs
                // once all of them exist.
                controller.state = ControllerState(controller)
                val store: MeasurementStore = MeasurementStore(controller)
                store.initialize()
                controller.store = store
                val provider = controller.provider
                val config = controller.config()
                // The provider has to be non-null before it becomes the config's data source;
                // checkNotNull throws otherwise and setup stops here.
                com.google.android.gms.common.internal.Preconditions.checkNotNull(provider)
                config.dataSource = provider
                val settings: UploadSettings = UploadSettings(controller)
                settings.initialize()
                controller.settings = settings
                val bundles: EventBundles = EventBundles(controller)
                bundles.initialize()
                controller.bundles = bundles
                val remoteConfig = ConfigStore(controller, 1)
                remoteConfig.initialize()
                controller.remoteConfig = remoteConfig
                val sessions: SessionStore = SessionStore(controller)
                sessions.initialize()
                controller.sessions = sessions
                controller.trigger = UploadTrigger(controller)
                // A mismatch between initializedCount and expectedCount is only logged as an
                // error; setup carries on.
                if (controller.initializedCount != controller.expectedCount) {
                    controller.eventLog().error.logValues(
                        controller.initializedCount,
                        "Not all upload components initialized",
                        controller.expectedCount
                    )
                }
                // initialized is set even after a failed count check, so later callers see the
                // controller as ready.
                controller.initialized.set(true)
                controller.eventLog().trace.log("UploadController is now fully initialized")
                controller.worker().assertOnWorker()
                val cleanedStore = controller.store
                UploadController.checkInitialized(cleanedStore)
                // Expired rows are deleted before stale trigger URIs are pruned and before the
                // queue is processed.
                cleanedStore.deleteExpired()
                val triggerStore = controller.store
                UploadController.checkInitialized(triggerStore)
                triggerStore.assertOnWorker()
                triggerStore.assertInitialized()
                if (triggerStore.hasTriggerUris()) {
                    val maxAge = Flags.triggerUriMaxAge
                    // A maxAge of 0 disables pruning of trigger URIs.
                    if ((maxAge.get(null) as Long) != 0L) {
                        val database = triggerStore.writableDatabase()
                        val host = triggerStore.host as MeasurementHost
                        // Rows whose timestamp differs from now by more than maxAge milliseconds
                        // in either direction are deleted; with now at 10000 and maxAge 3000, rows
                        // at 6000 and 14000 go and a row at 8000 stays.
                        val rowsDeleted: Int = database.delete(
                            "trigger_uris",
                            "abs(timestamp_millis - ?) > cast(? as integer)",
                            arrayOf<String>(
                                System.currentTimeMillis().toString(),
                                java.lang.String.valueOf(maxAge.get(null))
                            )
                        )
                        if (rowsDeleted > 0) {
                            val log = host.eventLog
                            MeasurementHost.verifyService(log)
                            log.trace.logValue(rowsDeleted, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }
                // First run time is stamped only while it is still 0, so it is set once; the value
                // comes from System.currentTimeMillis(), not from the clock() result.
                if (controller.settings.firstRunTime.get() == 0L) {
                    val firstRunTime = controller.settings.firstRunTime
                    controller.clock()
                    firstRunTime.set(System.currentTimeMillis())
                }
                // Once setup finishes the queue is processed right away, the same step kind 0
                // performs.
                controller.processQueue()
            }
            5 -> {
                val host: MeasurementHost = target as MeasurementHost
                val utils = host.utils
                val events = host.appEvents
                MeasurementHost.verifyStore(utils)
                utils.assertOnWorker()
                // Only an eligibility value of 1 starts registration: any pending task is
                // cancelled, then a BridgeTask of kind 3 is started on a new thread off the
                // worker; any other value just logs a warning.
                if (utils.triggerEligibility() == 1L) {
                    MeasurementHost.verifyComponent(events)
                    events.assertOnWorker()
                    events.pendingTask?.cancel()
                    MeasurementHost.verifyComponent(events)
                    val task = BridgeTask(events, 3)
                    Thread(task).start()
                } else {
                    val log = host.eventLog
                    MeasurementHost.verifyService(log)
                    log.warning.log("registerTrigger called but app not eligible")
                }
            }
            6 -> {
                val observer = target as TriggerObserver
                val host = observer.host as MeasurementHost
                MeasurementHost.verifyNotNull(host.uploadJob)
                // The delay is read from the triggerUploadDelay flag each time this runs.
                host.uploadJob.schedule(Flags.triggerUploadDelay.get(null) as Long)
            }
            7 -> {
                val tracker: ActiveRefTracker = target as ActiveRefTracker
                // Releases each reference as the garbage collector enqueues it.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until the collector enqueues a reference; the cast
                            // assumes only ResourceRef instances are registered with this queue.
                            tracker.release((tracker.referenceQueue as ReferenceQueue<*>).remove() as ResourceRef)
                        }
                    } catch (e: InterruptedException) {
                        // The interrupt status is restored and the thread ends.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            8 -> {
                val adapter: PreferenceAdapter = target as PreferenceAdapter
                adapter.syncPreferences()
            }
            9 -> {
                val fragment: PreferenceScreenFragment = target as PreferenceScreenFragment
                val listView: ViewGroup = fragment.listView
                // Offers the list view itself as a focusable view to its parent hierarchy.
                listView.focusableViewAvailable(listView)
            }
            10 -> {
                val binder: PreferenceBinder = target as PreferenceBinder
                binder.bind()
            }
            11 -> {
                val task: AdLoadTask = target as AdLoadTask
                val listener = task.request.listener
                // A missing listener is skipped; a RemoteException from the listener is logged and
                // swallowed, so the failure code 1 is reported without ending the run.
                if (listener != null) {
                    try {
                        listener.onFailedToLoad(1)
                    } catch (e: RemoteException) {
                        Logger.logWarning("Could not notify onAdFailedToLoad event.", e)
                    }
                }
            }
            12 -> {
                // Same reporting as kind 11, with the listener held directly by the notifier
                // instead of a request.
                val notifier: AdFailureNotifier = target as AdFailureNotifier
                val listener = notifier.listener
                if (listener != null) {
                    try {
                        listener.onFailedToLoad(1)
                    } catch (e: RemoteException) {
                        Logger.logWarning("Could not notify onAdFailedToLoad event.", e)
                    }
                }
            }
            13 -> {
                val notifier: CompletionNotifier = target as CompletionNotifier
                // A null callback makes the call a no-op; otherwise an empty list is delivered and
                // a RemoteException is only logged.
                val rawCallback: zzbmi? = notifier.callback
                try {
                    rawCallback?.zzb(Collections.EMPTY_LIST)
                } catch (e: RemoteException) {
                    Logger.logWarning("Could not notify onComplete event.", e)
                }
            }
            14 -> {
                // target itself is the listener here and may be null, in which case nothing is
                // called.
                val onPaidEventListener: zzbxa? = target as zzbxa?
                try {
                    onPaidEventListener?.zze(1)
                } catch (e: RemoteException) {
                    Logger.logError("#007 Could not call remote method.", e)
                }
            }
            15 -> {
                val overlay: OverlayController = target as OverlayController
                // The activity is finished only when a finish was marked pending; otherwise this
                // run does nothing.
                if (overlay.finishPending) {
                    overlay.activity.finish()
                }
            }
            16 -> {
                val renderer: OverlayRenderer = target as OverlayRenderer
                renderer.refresh()
            }
            17 -> {
                val stream: ManagedStream = target as ManagedStream
                // The stream is closed with an ok status only while still open, so an already
                // closed stream is left alone.
                if (stream.isOpen()) stream.close(
                    StreamState.Initial,
                    RpcStatus.ok
                )
            }
            18 -> {
                val task: WorkerTask = target as WorkerTask
                // The current thread is recorded on the task before execute() runs.
                WorkerTask.attachThread(task, Thread.currentThread())
                task.execute()
            }
            19 -> {
                val fetcher: ContentFetcher = target as ContentFetcher
                if (fetcher.enabled) {
                    // Fetching starts only when the fetcher is enabled, is not both focused and
                    // active, and the zzbet.zzb value is true.
                    if (!(fetcher.hasFocus() && fetcher.isActive()) && (zzbet.zzb.zze() as Boolean)) {
                        synchronized(fetcher.lock) {
                            // Under the fetcher's lock the monitor is created on first use and
                            // reused afterwards; nothing starts when there is no main looper.
                            if (Looper.getMainLooper() != null) {
                                if (fetcher.monitor == null) {
                                    fetcher.monitor = zzbaa()
                                }
                                fetcher.monitor!!.zzd()
                                val level = LogTag.level
                                Logger.logDebug("start fetching content...")
                            }
                        }
                    }
                }
            }
            20 -> {
                val settle: SettleRunnable = target as SettleRunnable
                settle.pending = false
                val behavior = settle.behavior as BottomSheetBehavior<*>
                val dragHelper = settle.dragHelper
                // While the drag helper is still settling, settling continues toward targetState;
                // otherwise a behaviour left in state 2 is moved straight to targetState, and any
                // other state is kept.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settle.settle(settle.targetState)
                } else if (behavior.state == 2) {
                    behavior.state = settle.targetState
                }
            }
            21 -> {
                val auth: FirebaseAuth = target as FirebaseAuth

                // Each listener receives the FirebaseAuth instance; the copy-on-write list is
                // iterated over a snapshot, so listeners added or removed meanwhile do not break
                // the loop.
                for (listener: TypedAction in auth.d as CopyOnWriteArrayList<TypedAction>) {
                    listener.handleAuth(auth)
                }
            }
            22 -> {
                val period: MediaPeriod = target as MediaPeriod

                // Every sample queue is reset, and a queue holding a session releases it through
                // its own dispatcher and clears session and format, so a later run finds nothing
                // left to release.
                for (queue in period.sampleQueues) {
                    queue.reset(true)
                    val session = queue.session
                    if (session != null) {
                        session.release(queue.eventDispatcher)
                        queue.session = null
                        queue.format = null
                    }
                }

                // The extractor is released and dropped, and the holder's input is cleared even
                // when no extractor existed.
                val holder = period.extractorHolder
                val extractor = holder.extractor as StreamExtractor?
                if (extractor != null) {
                    extractor.release()
                    holder.extractor = null
                }
                holder.input = null
            }
            23 -> {
                val tracker: TableTracker = target as TableTracker
                // The read lock is held for the whole refresh and released in finally, including
                // on the early return and on the caught database errors.
                val lock = tracker.database.readWriteLock.readLock()
                lock.lock()
                var result: Set<*> = NoElements.instance
                try {
                    // compareAndSet consumes the pending flag, so each request triggers one
                    // refresh even with concurrent runs; initialization has to succeed first.
                    if (tracker.ensureInitialized() && tracker.pendingRefresh.compareAndSet(true, false)) {
                        // Skipped while a transaction is already open on the connection.
                        if (tracker.database.openHelper().writableDatabase().isInTransaction()) {
                            // Returning here notifies no observer, and the pending flag stays
                            // cleared by the compareAndSet above.
                            return
                        }
                        val supportSQLiteDatabase = tracker.database.openHelper().writableDatabase()
                        supportSQLiteDatabase.beginTransaction()
                        try {
                            // Reading and cleanup happen in one transaction, committed only if
                            // collectInvalidatedTableIds returns without throwing.
                            result = collectInvalidatedTableIds()
                            supportSQLiteDatabase.markSuccessful()
                        } finally {
                            supportSQLiteDatabase.endTransaction()
                        }
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    result = NoElements.instance
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    result = NoElements.instance
                } finally {
                    lock.unlock()
                }

                // Observers are notified after the read lock is released but inside the observers
                // monitor, each receiving the same set of table ids.
                if (result.isNotEmpty()) {
                    synchronized(tracker.observers) {
                        for (entry in tracker.observers) {
                            ((entry as Map.Entry<*, *>).value as TableObserverEntry).onTablesInvalidated(result)
                        }
                    }
                }
            }
            24 -> {
                val request: DisplayRequest = target as DisplayRequest
                val displayer: MessageDisplayer = request.displayer as MessageDisplayer
                val fiamDisplay = displayer.messageWindows
                val inAppMessage: MessageBinding = request.binding as MessageBinding
                val context: Activity = request.activity as Activity
                val current = fiamDisplay.currentBinding

                // Only one in-app message shows at a time: a current binding whose root view is
                // still shown blocks the new one.
                if (current != null && current.rootView().isShown) {
                    CommonUtils.log("Fiam already active. Cannot show new Fiam.")
                } else if (!context.isFinishing && !context.isDestroyed) {
                    val layoutParams = inAppMessage.layoutConfig()
                    val width: Int = layoutParams.width
                    val height: Int = layoutParams.height
                    val flags: Int = layoutParams.windowFlags
                    // Width, height and window flags come from the message's layout config, while
                    // the window type and format are the fixed 1003 and -3.
                    val params = WindowManager.LayoutParams(width, height, 1003, flags, -3)
                    val safeInsets = MessageWindowManager.windowInsets(context)
                    // When the gravity's 0x30 bits equal 48 the window is pushed down by the top
                    // inset; otherwise y stays 0.
                    if ((layoutParams.gravity and 0x30) == 48) {
                        params.y = safeInsets.top
                    }
                    params.dimAmount = 0.3f
                    params.gravity = layoutParams.gravity
                    params.windowAnimations = 0
                    val windowManager: WindowManager = context.getSystemService("window") as WindowManager
                    windowManager.addView(inAppMessage.rootView(), params)
                    val safeInsets2 = MessageWindowManager.windowInsets(context)
                    CommonUtils.debug("Inset (top, bottom)", safeInsets2.top, safeInsets2.bottom)
                    CommonUtils.debug("Inset (left, right)", safeInsets2.left, safeInsets2.right)
                    // Only dismissible bindings get a touch listener, wired to a BindingCallback
                    // of kind 1 on the same binding.
                    if (inAppMessage is DismissibleBinding) {
                        val viewerActionListener = BindingCallback(inAppMessage, 1)
                        // A width of -1 picks the plain SwipeTouchListener; any other width uses
                        // PopupTouchListener, which also gets the params, window manager and
                        // binding.
                        val touchListener: SwipeTouchListener = if (layoutParams.width == -1) {
                            SwipeTouchListener(inAppMessage.dialogView(), viewerActionListener)
                        } else {
                            PopupTouchListener(
                                inAppMessage.dialogView(), viewerActionListener, params, windowManager,
                                inAppMessage
                            )
                        }
                        inAppMessage.dialogView().setOnTouchListener(touchListener)
                    }
                    // The binding is recorded as current only after its view is added, and the
                    // shown check above reads it on the next request.
                    fiamDisplay.currentBinding = inAppMessage
                } else {
                    CommonUtils.log("Activity is finishing or does not have valid window token. Cannot show FIAM.")
                }

                // The entry setup runs whether or not the message was added: the root view becomes
                // transparent and moves up by its measured height over 1 ms, so a 120-pixel-high
                // view ends at translationY -120, with ViewAnimationListener of kind 2 attached.
                if (inAppMessage.layoutConfig().animateEntry) {
                    val application = displayer.application
                    val view: View = inAppMessage.rootView()
                    view.alpha = 0.0f
                    view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val startX = 0
                    val startY = view.measuredHeight * -1
                    val hiddenLoc = Point(startX, startY)
                    view.animate().translationX(hiddenLoc.x.toFloat()).translationY(hiddenLoc.y.toFloat())
                        .setDuration(1L)
                        .setListener(ViewAnimationListener(2, view, application))
                }
            }
            25 -> {
                val closer: CallCloser = target as CallCloser
                closer.stream.drain()
            }
            26 -> {
                val notifier: TransportNotifier = target as TransportNotifier
                notifier.listener.notifyReady()
            }
            27 -> {
                val task: AddressChangeTask = target as AddressChangeTask
                val subchannel: Subchannel = task.subchannel as Subchannel
                val transport = subchannel.pendingTransport
                // Both pending fields are cleared before shutdown, so the subchannel no longer
                // refers to the transport being closed.
                subchannel.pendingEntry = null
                subchannel.pendingTransport = null
                // The transport is shut down with an unavailable status carrying the
                // address-change description.
                transport.shutdown(RpcStatus.unavailable.withDescription("InternalSubchannel closed transport due to address change"))
            }
            28 -> {
                val holder: Holder = target as Holder
                val channel: ChannelImpl = holder.value as ChannelImpl
                channel.exitIdleMode()
            }
            else -> {
                val task: ChannelTask = target as ChannelTask
                val channel: ChannelImpl = task.channel
                // The sync context is drained first; the resolver is refreshed only when
                // shutdownRequested is true.
                channel.syncContext.drain()
                if (channel.shutdownRequested) {
                    channel.resolver.refresh()
                }
            }
        }
    }

    /**
     * Reads every row flagged invalidated = 1 from room_table_modification_log, collecting column
     * 0 as an int, passes the set through com.bumptech.glide.e_2.e, and runs
     * tracker.cleanupStatement only when the result is non-empty. Kind 23 calls it inside a
     * transaction, so reading and cleanup commit together; a null cleanupStatement throws
     * IllegalStateException.
     */
    fun collectInvalidatedTableIds(): GrowableSet {
        val tracker: TableTracker = target as TableTracker
        val tableIds = GrowableSet()
        val cursor = tracker.database.query(SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"))
        // use closes the cursor even if reading a row throws.
        cursor.use {
            while (it.moveToNext()) {
                tableIds.add(it.getInt(0))
            }
        }
        val invalidated = com.bumptech.glide.e_2.e(tableIds)

        // An empty result returns without touching the database again; otherwise the cleanup
        // statement runs before the ids are returned.
        if (!invalidated.backing.isEmpty()) {
            if (tracker.cleanupStatement == null) {
                throw IllegalStateException("Required value was null.")
            }
            val statement = tracker.cleanupStatement
            if (statement == null) {
                throw IllegalArgumentException("Required value was null.")
            }
            statement.execute()
            return invalidated
        }
        return invalidated
    }
}
