/*
 * Gathers many callback implementations in one class. Most bodies are empty or return fixed
 * values. A few do real work: they create and shut down thread pools, copy GIF bytes to a file,
 * turn two-element arrays into named entries and start named worker threads. The companion holds a
 * shared instance slot and helpers for class-file filtering, date formatting and building a
 * referrer query.
 */
package app.helper

import android.os.Build
import android.util.Log
import android.view.View
import com.bumptech.glide.util.ByteBufferUtil
import app.ads2.AppConfig
import com.bumptech.glide.load.Options as EncodeOptions
import encoding.FileEncoder
import entries.NamedEntry
import errors.ErrorHandler
import errors.HandledException
import events.EventListener
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.TrackOutput
import gif.GifFrameLoader
import gif.GifImage
import insets.InsetsControllerApi30
import jobs.JobCallback
import jobs.JobObserver
import legacy.LegacyInsetsController
import lifecycle.LifecycleCallback
import loading.LoadCallback
import mapping.ArrayFunction
import metrics.AmountSource
import paths.ResourcePath
import profiles.DiagnosticsListener
import referrals.ReferrerSource
import com.bumptech.glide.load.engine.Resource
import rpc.RpcUtil
import rpc.SharedResource
import values.ValueHolder
import workers.WorkerThread
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AppHelper :
    ThreadLauncher, DiagnosticsListener, LoadCallback, FileEncoder, LifecycleCallback, JobCallback, JobObserver,
    ExtractorOutput, SharedResource, EventListener, ArrayFunction, AmountSource, ErrorHandler, ReferrerSource {

    companion object {
        @JvmField
        var instance: AppHelper? = null

        /**
         * The match ignores case, so both Foo.class and Foo.CLASS give false.
         */
        @JvmStatic
        fun isNotClassFile(path: ResourcePath): Boolean = !path.name().endsWith(".class", true)

        @JvmStatic
        fun formatNow(): String = AppConfig.dateFormat.format(Date())

        /**
         * A null input gives null, not the epoch date.
         */
        @JvmStatic
        fun toDate(timeMillis: Long?) = if (timeMillis != null) Date(timeMillis) else null

        @JvmStatic
        fun buildReferrerQuery(campaign: String): String {
            val referer = AppConfig.appShortName
            // The joined pairs are encoded once as a whole. For campaign spring, = becomes %3D and
            // & becomes %26, giving referrer=utm_medium%3Dapp-referrer%26utm_source%3D<short
            // name>%26utm_campaign%3Dspring.
            return "referrer=" + URLEncoder.encode(
                listOf(
                    "utm_medium" to "app-referrer",
                    "utm_source" to referer,
                    "utm_campaign" to campaign
                ).joinToString("&") { (key, value) -> "$key=$value" }, StandardCharsets.UTF_8.toString()
            )
        }
    }

    /**
     * Accepts only a mutable list; any other object fails the cast with ClassCastException.
     */
    override fun clear(o: Any) {
        (o as MutableList<*>).clear()
    }

    override val type: String get() = ""

    override fun getAmount(): Int = 1

    override fun begin() {}

    override fun apply(nameAndValue: Any): Any {
        val pair = nameAndValue as Array<*>
        // Any other length, including an empty array, is rejected before casting. The first
        // element must be a String and the second a ValueHolder.
        if (pair.size != 2)
            throw IllegalArgumentException("Array of size 2 expected but got ${pair.size}")


        return NamedEntry(pair[0] as String, pair[1] as ValueHolder)
    }

    /**
     * Never returns normally; the given error is always thrown back to the caller.
     */
    override fun rethrow(error: HandledException): Any = throw error

    override fun endTracks() {}

    override fun stop() {}

    override fun put(index: Int, value: Any?) {}

    override fun getReferrer(): String? = null

    override fun getCause(time: Long, reason: String) {}

    /**
     * Pairs with create: shutdown stops new tasks but lets already queued tasks finish.
     */
    override fun close(resource: Any) {
        (resource as ExecutorService).shutdown()
    }

    /**
     *  GIF encoder
     */
    override fun encode(`object`: Any, file: File, options: EncodeOptions): Boolean {
        // Writes a read-only view of the decoder's data, so the decoder's own buffer position is
        // left untouched.
        val byteBuffer = (`object` as Resource<*>).get() as GifImage
        val state = byteBuffer.state
        return try {
            val gifDrawable = state.frameLoader as GifFrameLoader
            ByteBufferUtil.toFile(
                gifDrawable.decoder.data.asReadOnlyBuffer(), file
            )
            true
        } catch (e: IOException) {
            // The failure is reported as false, and the warning is logged only when the GifEncoder
            // tag is loggable at WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN))
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)

            false
        }
    }

    override fun encodeStrategy(options: EncodeOptions): Int = 1

    override fun finish() {}

    override fun reset() {}

    /**
     * Each call returns a new discarding output, so all sample data for every track is dropped.
     */
    override fun track(id: Int, type: Int): TrackOutput = DiscardingTrackOutput()


    override fun seekMap(seekMap: SeekMap) {}


    /**
     * Reports SUCCESS right after start, without waiting for the thread to do any work.
     */
    override fun launch(name: String): LaunchResult {
        WorkerThread(name).start()
        return LaunchResult.SUCCESS
    }

    constructor()

    constructor(value: Any?)

    constructor(element: View) {
        // API 30 (R) and above use the Api30 controller and set its view; older levels build the
        // legacy controller. Neither object is kept by this instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            InsetsControllerApi30(element).view = element
        else LegacyInsetsController(element)
    }

    /**
     * Every call makes a new cached pool whose threads are named from the pattern grpc-okhttp-%d.
     * close shuts it down.
     */
    override fun create(): Any = Executors.newCachedThreadPool(RpcUtil.threadFactory("grpc-okhttp-%d"))
}
