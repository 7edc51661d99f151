// Stand-ins for Firebase Analytics (play-services-measurement) internals: the upload controller, the
// measurement host and its service client, logs, flags and stores, that app/measurement/DispatchRunnable.kt
// and SwitchingFactory.kt name; Analytics is not served and no job reaches them.
package app.measurement

import android.content.ComponentName
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class Component(@JvmField val host: Any? = null) {
    open fun initialize() {}
    /**
     * Both checks do nothing in this stub, so calls from any thread or before initialization pass;
     * the measurement library's components check these states and fail when they do not hold.
     */
    fun assertOnWorker() {}
    fun assertInitialized() {}
}

class Flag(private val value: Any?) {
    fun get(unused: Any?): Any? = value
}

object Flags {
    @JvmField val sgtmBatchUpload = Flag(false)
    @JvmField val sgtmUploadLatency = Flag(5000L)
    @JvmField val triggerUriMaxAge = Flag(0L)
    @JvmField val triggerUploadDelay = Flag(0L)
    @JvmField val all = listOf(sgtmBatchUpload, sgtmUploadLatency, triggerUriMaxAge, triggerUploadDelay)
}

class LogChannel {
    fun log(message: String) {}
    fun logValue(value: Any?, message: String) {}
    fun logValues(first: Any?, message: String, second: Any?) {}
}

class EventLog {
    @JvmField val verbose = LogChannel()
    @JvmField val debug = LogChannel()
    @JvmField val trace = LogChannel()
    @JvmField val warning = LogChannel()
    @JvmField val error = LogChannel()
}

class Worker {
    /**
     * The task runs at once on the caller's thread, unlike the measurement worker, which queues it
     * to run later on its own worker thread; enqueue below does the same.
     */
    fun post(task: Runnable) = task.run()
}

class MeasurementConfig {
    @JvmField var dataSource: Any? = null
    @JvmField var targetPackage = ""
    fun isDeferred() = false
    fun isEnabled(packageName: String?, flag: Flag) = flag.get(null) == true
    fun getLong(packageName: String, flag: Flag) = flag.get(null) as Long
}

class MeasurementState {
    @JvmField val backgrounded = AtomicBoolean()
}

class MeasurementUtils {
    fun gmsVersion() = 0
    fun isUploadTarget(packageName: String, target: String) = packageName == target
    fun assertOnWorker() {}
    fun triggerEligibility() = 0L
}

class UploadJob {
    fun schedule(delayMillis: Long) {}
}

class AppEvents(host: Any?) : Component(host) {
    @JvmField var pendingTask: DelayedTask? = null
}

class MeasurementHost(@JvmField val context: Context) {
    @JvmField val worker = Worker()
    @JvmField val eventLog = EventLog()
    @JvmField val state = MeasurementState()
    @JvmField val config = MeasurementConfig()
    @JvmField val utils = MeasurementUtils()
    @JvmField val uploadJob = UploadJob()
    @JvmField val appEvents = AppEvents(this)
    fun serviceClient() = ServiceClient(this)

    companion object {
        @JvmStatic fun verifyService(service: Any?) {}
        @JvmStatic fun verifyStore(store: Any?) {}
        @JvmStatic fun verifyComponent(component: Any?) {}
        @JvmStatic fun verifyNotNull(value: Any?) = requireNotNull(value)
    }
}

class ServiceClient(host: Any?) : Component(host) {
    fun usesRemoteService() = false
    fun buildAppInfo(full: Boolean): Any? = null
    fun enqueue(task: Runnable) = task.run()

    companion object {
        @JvmStatic fun onServiceDisconnected(client: ServiceClient, name: ComponentName) {}
    }
}

class ConnectionHandler(@JvmField val client: ServiceClient)

class ClientTask(val client: ServiceClient, val kind: Int) : Runnable {
    override fun run() {}
}

class ClientCall(val client: ServiceClient, val appInfo: Any?, val kind: Int) : Runnable {
    override fun run() {}
}

class DelayedTask {
    fun cancel() {}
}

class SessionTimer {
    @JvmField var scheduled: Any? = DelayedTask()
    fun record(elapsedMillis: Long, force: Boolean, fromBackground: Boolean) {}
}

class ActivityTracker(host: Any?) : Component(host) {
    @JvmField var inBackground = false
    @JvmField val sessionTimer = SessionTimer()
}

class TrackerOwner(@JvmField val tracker: Any?)

class BackgroundEvent(@JvmField val owner: TrackerOwner, @JvmField val backgroundedAtMillis: Long, @JvmField val elapsedMillis: Long)

class BridgeTask(val events: AppEvents, val kind: Int) : Runnable {
    override fun run() {}
}

class TriggerObserver(@JvmField val host: Any?)

class UploadSetup

class ControllerState(val controller: UploadController)

class MeasurementStore(val controller: UploadController) : Component(controller.host) {
    fun deleteExpired() {}
    fun hasTriggerUris() = false
    /**
     * Each call opens a fresh in-memory database, because SQLiteDatabase.create(null) keeps
     * nothing between calls, while the measurement store writes to one lasting file-backed
     * database.
     */
    fun writableDatabase(): SQLiteDatabase = SQLiteDatabase.create(null)
}

class UploadSettings(val controller: UploadController) : Component() {
    @JvmField val firstRunTime = AtomicLong()
}

class EventBundles(val controller: UploadController) : Component()

class ConfigStore(val controller: UploadController, val kind: Int) : Component()

class SessionStore(val controller: UploadController) : Component()

class UploadTrigger(@JvmField val controller: UploadController)

class UploadController(@JvmField val host: MeasurementHost) {
    @JvmField var state: ControllerState? = null
    lateinit var store: MeasurementStore
    @JvmField var provider: Any? = null
    lateinit var settings: UploadSettings
    @JvmField var bundles: EventBundles? = null
    @JvmField var remoteConfig: ConfigStore? = null
    @JvmField var sessions: SessionStore? = null
    @JvmField var trigger: UploadTrigger? = null
    @JvmField var initializedCount = 0
    @JvmField var expectedCount = 0
    @JvmField val initialized = AtomicBoolean()
    private val config = MeasurementConfig()
    private val log = EventLog()
    fun worker() = Component(host)
    fun config() = config
    fun eventLog() = log
    fun clock() {}
    fun processQueue() {}

    companion object {
        @JvmStatic fun checkInitialized(component: Any?) {}
    }
}
