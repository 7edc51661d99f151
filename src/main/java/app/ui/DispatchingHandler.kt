/*
 * Serves as one adapter object for many callback interfaces. Each instance holds a target and a
 * kind; each override casts target to the type it expects and, where several behaviours share one
 * method, picks a branch by kind. Callers must pair the right target type with the kind and
 * interface they register it for, since a mismatch throws ClassCastException only when the
 * callback fires. Branches cover campaign trigger scans, database cleanup in transactions,
 * wallpaper activity results, a gzip JSON POST upload, provider injection and consent form
 * display. No state is kept besides the two constructor values.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.ads2.InterstitialBlock as AdHolder
import app.ads2.SelectionStore as AdLoader
import app.ads2.AppConfig
import app.firebase.functions.AnalyticsLogger
import app.export.media.WallpaperFragment as WallpaperChangerFragment
import app.core.AppStatusManager as UsagePrompt
import com.applovin.impl.v4_2
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import com.zalvivia.app.wallpaper.fragment.VideoPreviewFragment
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.storage.StorageRegistrar
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * kind selects a branch in accept, apply, c, onActivityResult and f; every other method ignores it
 * and uses target alone.
 */
class DispatchingHandler(val target: Any, val kind: Int) : Y4.c_2<Any?>,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    NavigationView.OnNavigationItemSelectedListener,
    g8.b_2,
    g8.d_2<Any?>,
    g7.a_2<Any?>,
    androidx.arch.core.util.Function<Any?, Any?>,
    com.applovin.impl.sdk.c_2.b_2,
    O5.e_2,
    ActivityResultCallback<ActivityResult>,
    p5.h_2,
    V1.a_2,
    SuccessContinuation<Any?, Any?>,
    androidx.core.os.CancellationSignal.OnCancelListener,
    D0.d_2,
    y3.b_2<Any?> {

    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.b(this.target as com.applovin.impl.sdk.d_2, event)
    }

    /**
     * Delegates to a(menuItem), which calls target as a function of MenuItem and casts its result
     * to Boolean, so a non-Boolean result throws.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem) = a(menuItem)

    override fun a(menuItem: MenuItem): Boolean {
        val state = this.target as (MenuItem) -> Any?
        return state.invoke(menuItem) as Boolean
    }

    /**
     * Kind 2 gathers every non-empty trigger name from every campaign into a HashSet, so
     * duplicates collapse: two campaigns naming the same event add it once.
     */
    override fun accept(input: Any?) {
        when (this.kind) {
            2 -> {
                val manager = this.target as b7.b_2
                val campaigns = input as O7.j
                val triggers = HashSet<String>()
                val iterator = campaigns.x().iterator()
                while (iterator.hasNext()) {
                    for (trigger in (iterator.next() as N7.c_2).A() as Iterable<R6.i_2>) {
                        if (!TextUtils.isEmpty(trigger.u().v())) {
                            triggers.add(trigger.u().v())
                        }
                    }
                }
                if (triggers.size > 50) {
                    w2.e_2.K("Too many contextual triggers defined - limiting to 50")
                }
                w2.e_2.J("Updating contextual triggers for the following analytics events: $triggers")
                // The whole collected set is handed over in a single call.
                manager.c.k(triggers)
            }
            3 -> {
                val monitor = this.target as app.ads.V_2
                val campaigns = input as O7.j
                val store = monitor.a
                // Nothing happens once monitor.b is set, so the test-device scan runs only until
                // the first match.
                if (!monitor.b) {
                    // The prefix increment counts calls while monitor.c is true; starting from d =
                    // 0, the fifth such call reaches 5, clears c and stores fresh_install as
                    // false.
                    if (monitor.c && ++monitor.d >= 5) {
                        monitor.c = false
                        store.a("fresh_install", false)
                    }
                    val iterator = campaigns.x().iterator()
                    while (iterator.hasNext()) {
                        // The first campaign whose x() is true sets monitor.b, stores test_device
                        // true, and the return skips the remaining campaigns.
                        if ((iterator.next() as N7.c_2).x()) {
                            monitor.b = true
                            store.a("test_device", true)
                            w2.e_2.K("Setting this device as a test device")
                            return
                        }
                    }
                }
            }
            else -> (this.target as q5.E_2).a(input as r1.a_2)
        }
    }

    /**
     * Kind 6 forwards target and input to a static helper; any other kind returns the input itself
     * after a cast that fails if it is not an o1.p_2.
     */
    override fun apply(input: Any?): Any? {
        when (this.kind) {
            6 -> return com.applovin.impl.sdk.ad.b_2.z(this.target as com.applovin.impl.sdk.ad.e_2, input as v4_2)
            else -> return input as o1.p_2
        }
    }

    /**
     * Builds a W1.g_2 from target as Context plus the configuration's name and callback; a null or
     * empty name throws IllegalArgumentException before anything is built.
     */
    override fun b(configuration: L3.H_2): V1.b_2 {
        val context = this.target as Context
        val name = configuration.d as String?
        val callback = configuration.e as A1.H_2
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return W1.g_2(context, name, callback, true, true)
    }

    override fun c(): Any? {
        when (this.kind) {
            // Kind 24 reads every row of log_event_dropped and passes the cursor, a fresh map and
            // the builder to x3.i_2.A; the result is returned only after the transaction is marked
            // successful, and endTransaction runs in finally either way.
            24 -> {
                val store = this.target as x3.i_2
                val builder = w2.l_2()
                builder.a = null
                builder.b = ArrayList<Any?>()
                builder.c = null
                builder.d = ""
                val map = HashMap<Any?, Any?>()
                val database = store.b()
                database.beginTransaction()
                try {
                    val metrics = x3.i_2.A(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        F5.a_2(store, map, builder, 16)
                    ) as t3.a_2
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }
            25 -> {
                val store = this.target as x3.i_2
                // For example, 1,000,000 minus 600,000 gives a cutoff of 400,000, and every event
                // with a smaller timestamp is counted and then deleted.
                val cutoff = store.b.b() - store.d.d
                val database = store.b()
                database.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counting per transport must happen before the delete so each group can be
                    // reported as MESSAGE_TOO_OLD; after deletion the query would find nothing.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.x(count, t3.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // Uses the same condition and args as the count query within one transaction,
                    // so the rows removed are the rows reported; returns the number deleted.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    return deleted
                } finally {
                    database.endTransaction()
                }
            }
            26 -> {
                val store = (this.target as w3.g_2).i as x3.i_2
                val database = store.b()
                database.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping last_metrics_upload_ms share one
                    // transaction, so both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.b())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Any other kind passes each transport context that v returns for p1.d_2(15) to
                // uploader.c.a with 1 and false, then returns null.
                val uploader = this.target as w3.i_2
                for (transportContext in (uploader.b as x3.i_2).v(p1.d_2(15)) as Iterable<q3.i_2>) {
                    uploader.c.a(transportContext, 1, false)
                }
                return null
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (this.kind) {
            10 -> {
                val favoritesFragment = this.target as WallpaperChangerFragment
                val fResult = result as ActivityResult
                val resultCode = fResult.resultCode
                // Only RESULT_OK and RESULT_CANCELED deliver a JSON result; any other code leaves
                // deliverResult uncalled.
                if (resultCode == Activity.RESULT_OK) {
                    val context = favoritesFragment.requireActivity().applicationContext
                    AnalyticsLogger.applyLiveWallpaper(context)
                    val packageName = favoritesFragment.requireContext().packageName
                    // The action is the package name plus a fixed suffix, so package p.q sends
                    // p.q.UPDATE_WALLPAPER, and setPackage restricts delivery to that same
                    // package.
                    val action = packageName + ".UPDATE_WALLPAPER"
                    val broadcastIntent = Intent(action)
                    broadcastIntent.setPackage(packageName)
                    favoritesFragment.requireContext().sendBroadcast(broadcastIntent)
                    AnalyticsLogger.logEvent(Firebase.analytics, "WallpaperChangerSuccess")
                    AdLoader.getBlock(favoritesFragment.requireActivity(), AppConfig.interstitialUnitId, true)
                    // The prompt is decided only when usageData is set; otherwise usagePrompt
                    // keeps its earlier value and may still be shown below.
                    if (favoritesFragment.usageData != null) {
                        val formatter = AppConfig.dateFormat
                        // A null parse result falls back to the current time, which shrinks the
                        // day gap toward zero.
                        val nextTime = (formatter.parse(favoritesFragment.settingsData.firstStartDate) ?: Date()).time
                        val nowTime = (formatter.parse(favoritesFragment.settingsData.lastStartDate) ?: Date()).time
                        // Whole days between first and last start, truncated: starts 10.7 days
                        // apart give 10.
                        val spent = TimeUnit.DAYS.convert(
                            nowTime - nextTime,
                            TimeUnit.MILLISECONDS
                        )
                        val stored = favoritesFragment.settingsData.wpCounter
                        val modVal = AppConfig.reviewRequestMinActions
                        val updateFlag = AppConfig.reviewEnabled
                        // Both conditions are needed: enough days, and wpCounter a multiple of
                        // reviewRequestMinActions; with a minimum of 5, counters 5, 10 and 15
                        // qualify and 7 does not. A minimum of 0 throws ArithmeticException on the
                        // modulo.
                        if (spent >= AppConfig.reviewRequestDays && stored % modVal.toInt() == 0) {
                            val todayDate = formatter.format(Date())
                            val storedDate = favoritesFragment.settingsData.reviewRequestedDate
                            // A stored request date equal to today's formatted date, or
                            // reviewEnabled false, leaves no prompt.
                            if (storedDate != todayDate && updateFlag) {
                                val prompt = UsagePrompt.create(favoritesFragment.requireContext())
                                favoritesFragment.usagePrompt = prompt
                            } else {
                                favoritesFragment.usagePrompt = null
                            }
                        } else {
                            favoritesFragment.usagePrompt = null
                        }
                        // prepare runs on a newly chosen prompt before it can be shown below.
                        favoritesFragment.usagePrompt?.prepare()
                    }
                    val changeHandler = favoritesFragment.usagePrompt
                    // recordPromptShown is launched whenever a prompt exists, even if the fragment
                    // has no activity and nothing was shown.
                    if (changeHandler != null) {
                        val hostActivity = favoritesFragment.activity
                        if (hostActivity != null) {
                            changeHandler.show(hostActivity)
                        }
                        favoritesFragment.lifecycleScope.launch(Dispatchers.IO) {
                            favoritesFragment.recordPromptShown()
                        }
                    }
                    // Recording the change and delivering the result are separate coroutines, so
                    // their order is not fixed; deliverResult runs on lifecycleScope's main
                    // dispatcher and is dropped if the lifecycle is destroyed first.
                    favoritesFragment.lifecycleScope.launch(Dispatchers.IO) { favoritesFragment.recordWallpaperChange() }
                    val proceedResult = "{\"result\":\"success\"}"
                    favoritesFragment.lifecycleScope.launch {
                        favoritesFragment.deliverResult(proceedResult)
                    }
                } else {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        AnalyticsLogger.logEvent(Firebase.analytics, "WallpaperChangerCancel")
                        val cancelResult = "{\"result\":\"cancel\"}"
                        favoritesFragment.lifecycleScope.launch {
                            favoritesFragment.deliverResult(cancelResult)
                        }
                    }
                }
            }
            11 -> {
                val holder = this.target as ImageFragment
                val granted = result as Boolean
                // true applies the wallpaper with a null argument; false shows the
                // applyWallpaperFailed message.
                if (granted) {
                    holder.applyWallpaper(null)
                    return
                }
                val errorMessageResId = com.zalvivia.app.wallpaper.R.string.applyWallpaperFailed
                ImageFragment.showError(errorMessageResId, holder)
            }
            else -> {
                val previewFragment = this.target as VideoPreviewFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val previewContext = previewFragment.requireContext()
                    val fileName = "video_path"
                    val prefName = "wallpaper"
                    val mode = Context.MODE_PRIVATE
                    val prefs = previewContext.getSharedPreferences(prefName, mode)
                    // Copies new_video_path into video_path; if it is missing, putString with null
                    // removes video_path, and apply writes to disk in the background, though
                    // in-memory reads see it at once.
                    val newPath = prefs.getString("new_video_path", null)
                    val editor = prefs.edit()
                    editor.putString(fileName, newPath)
                    editor.apply()
                    val packageName = previewFragment.requireContext().packageName
                    val actionSuffix = ".UPDATE_VIDEO_WALLPAPER"
                    val action = packageName + actionSuffix
                    val broadcastIntent = Intent(action)
                    broadcastIntent.setPackage(packageName)
                    previewFragment.requireContext().sendBroadcast(broadcastIntent)
                }
            }
        }
    }

    /**
     * Posts the request body as gzip-compressed JSON and maps the outcome to an L0.g_2 of status
     * code, redirect URL and a value parsed from the response. Connection failures while writing
     * return 500, and encoding or other IO failures return 400 instead of throwing; failures after
     * the body is sent, such as reading the status, propagate as IOException.
     */
    @Throws(IOException::class)
    fun performRequest(request: d3.h_2): L0.g_2 {
        val backend = this.target as o3.b_2
        val url = request.b as URL
        val logTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(logTag, 4)) {
            Log.i(logTag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are not followed, so a 301, 302 or 307 is returned with its Location for the
        // caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when the request carries one.
        val apiKey = request.d as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // use closes the gzip stream first, writing its trailer, then the connection stream;
            // the body must be complete before responseCode is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.a
                    val requestBody = request.c as p3.m_2
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.b as z6.c_2
                    val encoderContext = z6.d_2(writer, config.a, config.b, config.c, config.d)
                    encoderContext.h(requestBody)
                    encoderContext.j()
                    encoderContext.b.flush()
                }
            }
        } catch (e: ConnectException) {
            android.support.v4.media.session.b_2.j(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return L0.g_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            android.support.v4.media.session.b_2.j(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return L0.g_2(500, null, 0L)
        } catch (e: x6.b_2) {
            android.support.v4.media.session.b_2.j(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return L0.g_2(400, null, 0L)
        } catch (e: IOException) {
            android.support.v4.media.session.b_2.j(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return L0.g_2(400, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        android.support.v4.media.session.b_2.h(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        android.support.v4.media.session.b_2.h(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // Any status other than 200 and the three redirects returns at once without reading a
        // body: 503 gives (503, null, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return L0.g_2(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val responseStream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                responseStream.use {
                    val nextRequestMillis = p3.u_2.a(BufferedReader(InputStreamReader(it))).a
                    return L0.g_2(responseCode, null, nextRequestMillis)
                }
            }
        }
        // Only the redirect codes reach here; a missing Location header makes URL(null) throw
        // MalformedURLException.
        val location = connection.getHeaderField("Location")
        return L0.g_2(responseCode, URL(location), 0L)
    }

    /**
     * Stores the provider's current value: kind 5 into target.a, kind 14 and all others into the
     * target's AtomicReference c.
     */
    override fun f(provider: g7.b_2<Any?>) {
        when (this.kind) {
            5 -> {
                val update = this.target as app.ads.I_2
                update.a = provider.get()
            }
            14 -> ((this.target as w2.d_2).c as AtomicReference<Any?>).set(provider.get())
            else -> ((this.target as w2.j).c as AtomicReference<Any?>).set(provider.get())
        }
    }

    override fun g(container: H3.k_2): Any? {
        return StorageRegistrar.a(this.target as StorageRegistrar, container)
    }

    /**
     * Wraps the bytes with the DEFAULT value and passes them with p1.d_2(3) to the target's i.
     */
    fun scheduleEvent(bytes: ByteArray) {
        (this.target as H5.h_2).i(n3.a_2(bytes, n3.c_2.DEFAULT), p1.d_2(3))
    }

    override fun onCancel() {
        val coordinator = this.target as r0.V_2
        coordinator.a()
    }

    /**
     * After consent info updates, the form is loaded and shown only if the platform reports one is
     * required, and ConsentDismissListener receives the outcome.
     */
    override fun onConsentInfoUpdateSuccess() {
        val activity = this.target as MainActivity
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentDismissListener(activity)
        )
    }

    /**
     * ON_FOREGROUND matches any campaign whose x() is true; otherwise a trigger matches when its
     * v() text or its u().v() name equals the event name, and false is returned when none match,
     * including for an empty trigger list.
     */
    override fun test(next: Any?): Boolean {
        val globalEvent = this.target as String
        val moduleEvent = next as N7.c_2
        if (globalEvent == "ON_FOREGROUND" && moduleEvent.x()) {
            return true
        } else {
            for (trigger in moduleEvent.A() as Iterable<R6.i_2>) {
                if (trigger.v().toString() == globalEvent || trigger.u().v() == globalEvent) {
                    w2.e_2.J("The event $globalEvent is contained in the list of triggers")
                    return true
                }
            }
            return false
        }
    }

    /**
     * Ignores the snapshot and returns an already completed task holding target.
     */
    override fun then(snapshot: Any?): Task<Any?> {
        val reference = this.target as q7.f_2
        return Tasks.forResult<Any?>(reference)
    }
}
