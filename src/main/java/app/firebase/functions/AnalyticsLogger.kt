/*
 * Provides helpers for loading cloud storage images and saved animation frames, logging analytics
 * events, converting values to and from JSON, and parsing a settings object, plus realtime
 * database child callbacks that keep a shared resource list up to date. Shared state lives in
 * other objects. ImageCache.instance and AppDatabase.instance are created lazily under a lock on
 * this instance, and image signatures are kept in AppConfig.adCache by storage path.
 * ResourceRepository.resources is changed in place and then published as a copy to resourcesData.
 * Companion helpers need no instance, and several interface overrides do nothing, return a fixed
 * value or throw UnsupportedOperationException.
 */
package app.firebase.functions

import androidx.navigation.NavController
import androidx.navigation.NavDirections

import E6.B_2

import O0.T_2

import R6.C_2
import R6.w_2

import U0.E_2
import U0.y_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView

import com.zalvivia.app.wallpaper.database.AppDatabase
import com.google.android.gms.common.api.internal.u_2
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.analytics.FirebaseAnalytics

import app.ads2.AppConfig
import app.ads2.DrawableStopListener
import app.ads2.ImageCache

import androidx.room.Room
import data.ResourceRepository

import model.ResourceItem

import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * type is read only by toString: 29 gives the label "EmptyConsumer", and any other value falls
 * back to the default Object text.
 */
class AnalyticsLogger(@JvmField val type: Int) : T_2, P3.c_2, D8.h_2, S2.f_2, S5.a_2, U0.o_2, a3.a_2, c6.d_2<AnalyticsLogger>,
    u_2, d6.a_2, ChildEventListener, g8.b_2 {

    /**
     * The no-argument form gives type 0.
     */
    constructor() : this(0) {
        // UTC timestamp format; the instance is not kept
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Double-checked creation: a read without the lock returns the existing cache, otherwise the
     * instance is checked again inside synchronized(this), so two callers holding this logger
     * create only one cache.
     */
    fun getSharedConfig(): ImageCache {
        val base = ImageCache.instance
        if (base == null) {
            synchronized(this) {
                var block = ImageCache.instance
                if (block == null) {
                    block = ImageCache()
                    // Both fields are set before the object is stored in ImageCache.instance, so
                    // no reader of instance sees a cache without its map; a LinkedHashMap keeps
                    // entries in insertion order.
                    block.isLoading = true
                    block.nativeAds = LinkedHashMap()
                    ImageCache.instance = block
                }
                return block
            }
        } else {
            return base
        }
    }

    fun loadStorageImage(reference: StorageReference, context: Context, imageView: ImageView) {
        // Signatures are cached by reference.path, so metadata is fetched once per reference. The
        // first load waits for that request to succeed.
        val cachedMetadata = AppConfig.adCache[reference.path] as ObjectKey?
        if (cachedMetadata != null) {
            // A cached signature skips the metadata request, so later loads of the same path start
            // at once.
            loadWithPlaceholder(reference, cachedMetadata, context).into(imageView)
        } else {
            // Only a success listener is attached, so if the metadata request fails, nothing is
            // loaded into imageView.
            reference.metadata.addOnSuccessListener { metadata ->
                val signature = toJson(metadata)
                AppConfig.adCache[reference.path] = signature
                loadWithPlaceholder(reference, signature, context).into(imageView)
            }
        }
    }

    companion object {

        /**
         * Returns an empty list when the folder is missing or holds no files that decode; files
         * come from filesDir/folder and are never read from outside app storage.
         */
        @JvmStatic
        fun loadFrames(context: Context, folder: String): ArrayList<Bitmap> {
            val frames = ArrayList<Bitmap>()
            val directory = File(context.filesDir, folder)
            if (directory.exists() && directory.isDirectory) {
                val options = BitmapFactory.Options()
                // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, so
                // frames use half the memory but cannot be transparent.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                // Names with no numeric suffix after the last '_' sort as null, which sortedBy
                // puts before all numbered files; numeric sorting puts bitmap_10 after bitmap_2,
                // unlike string order.
                directory.listFiles()?.let { files ->
                    // Frames play in the order they were saved (bitmap_0, bitmap_1, ... bitmap_10);
                    // a file that does not decode is skipped.
                    files.sortedBy { it.nameWithoutExtension.substringAfterLast('_').toIntOrNull() }.map { it.path }
                        .mapNotNull { BitmapFactory.decodeFile(it, options) }
                        .forEach { frames.add(it) }
                }
                return frames
            }
            // The saved "path" preference goes into the crash log next to the missing directory to
            // help compare where frames were expected.
            val initialPath = context.getSharedPreferences("live_wallpaper", Context.MODE_PRIVATE).getString("path", null)
            FirebaseCrashlytics.getInstance().log("2-DrawAnimation. directory not found: " + directory.path + ", initialPath: " + initialPath)
            return frames
        }

        @JvmStatic
        fun storagePath(): String {
            // Builds the path with a leading and a trailing slash, e.g. baseFolder "a" and
            // subFolder "b" give "/a/b/".
            return "/" + AppConfig.baseFolder + "/" + AppConfig.subFolder + "/"
        }

        @JvmStatic
        fun createLine(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun loadWithPlaceholder(
            imageRef: StorageReference,
            signature: ObjectKey,
            context: Context
        ): RequestBuilder<Drawable> {
            // Placeholder spinner with stroke 10 and radius 50; -1 is the ARGB int 0xFFFFFFFF,
            // opaque white.
            val placeholder = CircularProgressDrawable(context)
            placeholder.strokeWidth = 10.0f
            placeholder.centerRadius = 50.0f
            val colors = intArrayOf(-1)
            placeholder.setColorSchemeColors(*colors)
            // The spinner is started here, and the same drawable is passed to DrawableStopListener
            // below.
            placeholder.start()

            val transition = DrawableTransitionOptions.withCrossFade()
            // The signature is part of Glide's cache key, so a new metadata timestamp makes Glide
            // load the image again instead of using its cached copy.
            return Glide.with(context).asDrawable()
                .load(imageRef)
                .signature(signature)
                .placeholder(placeholder)
                .transition(transition)
                .listener(DrawableStopListener(placeholder))
        }

        /** Logs the event [name] with no parameters. */
        @JvmStatic
        fun logEvent(analytics: FirebaseAnalytics, name: String) {
            analytics.logEvent(name, Bundle())
        }

        @JvmStatic
        fun logUnlockAchievement(analytics: FirebaseAnalytics, achievement: String) {
            // The same value goes to both achievement_id and item_id.
            val bundle = Bundle();
            bundle.putString("achievement_id", achievement);
            bundle.putString("item_id", achievement);
            analytics.logEvent("unlock_achievement", bundle);
        }

        @JvmStatic
        fun logScreenView(analytics: FirebaseAnalytics, fragment: Fragment) {
            val bundle = Bundle();
            // Only the simple class name is used, e.g. "com.app.HomeFragment" gives "HomeFragment"
            // as both screen_name and screen_class.
            val className = fragment.javaClass.name
            val screen = className.substringAfterLast('.')
            bundle.putString("screen_name", screen);
            bundle.putString("screen_class", screen);
            analytics.logEvent("screen_view", bundle)
        }

        @JvmStatic
        fun logSearchResults(analytics: FirebaseAnalytics, query: String) {
            val bundle = Bundle();
            // The prefix is joined with no separator, so query "maps" gives "MoreAppsmaps".
            val searchTerm = "MoreApps" + query
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm)
            analytics.logEvent("view_search_results", bundle)
        }

        @JvmStatic
        fun logSelectItem(analytics: FirebaseAnalytics, name: String, category: String) {
            val bundle = Bundle()
            bundle.putString("item_id", name)
            bundle.putString("content_type", "item_$category")
            bundle.putString("item_category", name.substringBefore("_"))
            analytics.logEvent("select_item", bundle)
        }

        @JvmStatic
        fun logSelectContent(analytics: FirebaseAnalytics, name: String, type: String) {
            val bundle = Bundle()
            bundle.putString("item_id", name)
            bundle.putString("content_type", type)
            bundle.putString("item_category", name.substringBefore("_"))
            analytics.logEvent("select_content", bundle)
        }

        /** An opened link, logged as content of type "link". */
        @JvmStatic
        fun logLinkOpened(analytics: FirebaseAnalytics, link: String) = logSelectContent(analytics, link, "link")

        /** App codes compare without case. */
        @JvmStatic
        fun normalizeCode(code: String): String = code.lowercase(Locale.ROOT)

        // Replaces the live wallpaper folder with the files of the temporary one
        @JvmStatic
        fun applyLiveWallpaper(context: Context) {
            val source = File(context.filesDir, "temp_live_wp")
            val target = File(context.filesDir, "live_wp")
            // The old folder is removed first, so files missing from the temporary folder do not
            // survive the swap.
            if (target.exists()) {
                target.deleteRecursively()
            }
            // Nothing is copied if mkdir fails. A missing source gives a null listFiles and an
            // empty target, and copyTo makes only an empty folder for a subdirectory. The
            // temporary folder is left in place.
            if (target.mkdir()) {
                source.listFiles()?.forEach { file ->
                    file.copyTo(File(target, file.name))
                }
            }
        }

        @JvmStatic
        fun navigateTo(navController: NavController, direction: NavDirections) {
            val destination = navController.currentDestination
            // Navigation runs only when the current destination knows the action; otherwise the
            // call is ignored, because NavController throws IllegalArgumentException for an action
            // it cannot resolve, e.g. after a second tap once the screen has already changed.
            if (destination != null && destination.getAction(direction.actionId) != null) {
                navController.navigate(direction.actionId, direction.arguments, null)
            }
        }

        // Bit 0 of flags compares against the whole limit instead of half of it,
        // bit 1 uses the default limit instead of the given one
        @JvmStatic
        fun isElapsedEnough(flags: Int, limit: Long): Boolean {
            // Example with limit 10: flags 0 need a counter of at least 5, flags 1 need 10, and
            // flags 2 compare against interstitialInterval / 2; division is on Long, so limit 7
            // gives 3.
            val divisor = if ((flags and 1) != 0) 1 else 2
            val threshold = if ((flags and 2) != 0) AppConfig.interstitialInterval else limit
            return AppConfig.interstitialCounter >= threshold / divisor
        }

        @JvmStatic
        fun capitalize(text: String): String {
            var result = text
            if (result.length > 0) {
                result = Character.toUpperCase(result[0]).toString() + result.substring(1)
            }
            return result
        }

        @JvmStatic
        fun createActionBuilder(action: R6.u_2): d3.j {
            // b is set only when action.u() is not empty; otherwise it keeps the value the
            // constructor gave it.
            val builder = d3.j('\u0000', 16)
            if (!TextUtils.isEmpty(action.u())) {
                val url = action.u()
                if (!TextUtils.isEmpty(url)) {
                    builder.b = url
                }
            }
            return builder
        }

        @JvmStatic
        fun decodeAction(action: R6.u_2, button: w_2): f7.a_2 {
            val builder = createActionBuilder(action)
            // A button equal to w_2.v() adds nothing to builder.c; any other button must have a
            // color and a text, which must have its own color.
            if (button != w_2.v()) {
                var text: f7.m_2? = null
                val buttonColor = if (!TextUtils.isEmpty(button.u())) button.u() else null
                if (button.x()) {
                    val textProto = button.w()
                    val textValue = if (!TextUtils.isEmpty(textProto.w())) textProto.w() else null
                    val textColor = if (!TextUtils.isEmpty(textProto.v())) textProto.v() else null
                    // Checks run in this order: text color, button color, then text presence, so a
                    // button with neither color nor text fails with the button color message.
                    if (TextUtils.isEmpty(textColor)) {
                        throw IllegalArgumentException("Text model must have a color")
                    }
                    text = f7.m_2(textValue, textColor)
                }
                if (TextUtils.isEmpty(buttonColor)) {
                    throw IllegalArgumentException("Button model must have a color")
                }
                if (text == null) {
                    throw IllegalArgumentException("Button model must have text")
                }
                builder.c = f7.d_2(text, buttonColor)
            }
            // Empty strings become null before this point, so the result holds either a non-empty
            // value or null.
            return f7.a_2(builder.b as String?, builder.c as f7.d_2?)
        }

        @JvmStatic
        fun decodeText(text: C_2): f7.m_2 {
            // The color is required and the value is optional; an empty value is stored as null.
            val color = if (!TextUtils.isEmpty(text.v())) text.v() else null
            val value = if (!TextUtils.isEmpty(text.w())) text.w() else null
            if (TextUtils.isEmpty(color)) {
                throw IllegalArgumentException("Text model must have a color")
            }
            return f7.m_2(value, color)
        }

        @JvmStatic
        fun decodeJson(value: Any?): Any? {
            if (value != null) {
                if (value is Number) {
                    return value
                }
                if (value is String) {
                    return value
                }
                if (value is Boolean) {
                    return value
                }
                if (value is JSONObject) {
                    // Example: {"@type": "type.googleapis.com/google.protobuf.Int64Value",
                    // "value": "42"} gives 42L; an object with another @type is decoded as a plain
                    // map that keeps its "@type" key.
                    if (value.has("@type")) {
                        val type = value.optString("@type")
                        val text = value.optString("value")
                        if (type == "type.googleapis.com/google.protobuf.Int64Value") {
                            try {
                                return text.toLong()
                            } catch (e: NumberFormatException) {
                                throw IllegalArgumentException("Invalid Long format:$text")
                            }
                        }
                        if (type == "type.googleapis.com/google.protobuf.UInt64Value") {
                            try {
                                // Parsed as a signed Long, so a value above Long.MAX_VALUE such as
                                // "18446744073709551615" throws IllegalArgumentException.
                                return text.toLong()
                            } catch (e: NumberFormatException) {
                                throw IllegalArgumentException("Invalid Long format:$text")
                            }
                        }
                    }
                    val map = HashMap<String, Any?>()
                    val keys = value.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        map[key] = decodeJson(value.opt(key))
                    }
                    return map
                }
                if (value is JSONArray) {
                    val list = ArrayList<Any?>()
                    val length = value.length()
                    for (i in 0 until length) {
                        list.add(decodeJson(value.opt(i)))
                    }
                    return list
                }
                if (value != JSONObject.NULL) {
                    throw IllegalArgumentException("Object cannot be decoded from JSON: $value")
                }
            }
            return null
        }

        @JvmStatic
        fun String.withoutJpg(): String {
            return replace(".jpg", "")
        }

        @JvmStatic
        fun encodeJson(value: Any?): Any {
            if (value != null && value != JSONObject.NULL) {
                if (value is Long) {
                    // Example: 5L gives {"@type":
                    // "type.googleapis.com/google.protobuf.Int64Value", "value": "5"}.
                    val json = JSONObject()
                    try {
                        json.put("@type", "type.googleapis.com/google.protobuf.Int64Value")
                        json.put("value", value.toString())
                        return json
                    } catch (e: JSONException) {
                        throw RuntimeException("Error encoding Long.", e)
                    }
                }
                if (value is Number) {
                    return value
                }
                if (value is String) {
                    return value
                }
                if (value is Boolean) {
                    return value
                }
                val isObject = value is JSONObject
                if (isObject) {
                    return value
                }
                val isArray = value is JSONArray
                if (isArray) {
                    return value
                }
                // Map keys must be strings, and any other key throws; values are encoded
                // recursively, so nested Longs are wrapped too.
                if (value is Map<*, *>) {
                    val json = JSONObject()
                    for (key in value.keys) {
                        if (key !is String) {
                            throw IllegalArgumentException("Object keys must be strings.")
                        }
                        val encoded = encodeJson(value[key])
                        try {
                            json.put(key, encoded)
                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                    }
                    return json
                }
                if (value is List<*>) {
                    // Lists keep their order, and each item is encoded recursively.
                    val array = JSONArray()
                    for (item in value) {
                        array.put(encodeJson(item))
                    }
                    return array
                }
                if (isObject) {
                    val json = JSONObject()
                    val source = value as JSONObject
                    val keys = source.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        if (key == null) {
                            throw IllegalArgumentException("Object keys cannot be null.")
                        }
                        val encoded = encodeJson(source.opt(key))
                        try {
                            json.put(key, encoded)
                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                    }
                    return json
                }
                if (!isArray) {
                    throw IllegalArgumentException("Object cannot be encoded in JSON: $value")
                }
                val array = JSONArray()
                val source = value as JSONArray
                val length = source.length()
                for (i in 0 until length) {
                    array.put(encodeJson(source.opt(i)))
                }
                return array
            }
            return JSONObject.NULL
        }

        @JvmStatic
        fun toJson(storageMetadata: StorageMetadata): ObjectKey {
            // The update time becomes the Glide signature, so a file uploaded again under the same
            // path gets a new key.
            val time = storageMetadata.updatedTimeMillis
            // A missing update time gives a signature of 0.
            return ObjectKey(time)
        }

        @JvmStatic
        fun String.toPath(normalize: Boolean): g9.w_2 {
            // The string is written into the buffer with Q, and the buffer is passed with
            // normalize to h9.c_2.d.
            val buffer = g9.g_2()
            buffer.Q(this)
            return h9.c_2.d(buffer, normalize)
        }

        @JvmStatic
        fun pathOf(file: File): g9.w_2 {
            // Uses the File's string form without normalizing.
            return file.toString().toPath(false)
        }
    }

    @Throws(JSONException::class)
    override fun c(
        context: AnalyticsLogger,
        settingsJson: JSONObject
    ): c6.b_2 {
        // Missing keys fall back to defaults: cache_duration 3600 seconds, upload rate 10.0,
        // backoff base 1.2, step 60 seconds.
        val settingsVersion: Int = settingsJson.optInt("settings_version", 0);
        val cacheDuration = settingsJson.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = settingsJson.optDouble("on_demand_upload_rate_per_minute", 10.0);
        val onDemandBackoffBase = settingsJson.optDouble("on_demand_backoff_base", 1.2);
        val onDemandBackoffStepDurationSeconds = settingsJson.optInt("on_demand_backoff_step_duration_seconds", 60);
        // "session" is optional; an empty object leaves max_custom_exception_events at its default
        // of 8.
        val sessionData = if(settingsJson.has("session"))(settingsJson.getJSONObject("session")) else( JSONObject());
        val fatalLoggingSettings: B_2 = B_2(sessionData.optInt("max_custom_exception_events",8))
        // "features" is required; getJSONObject throws JSONException if it is missing, and that
        // exception is declared on the method.
        val featuresData = settingsJson.getJSONObject("features");
        val crashlyticsCollectionEnabled = featuresData.optBoolean("collect_reports", true);
        val nativeEventCaptureEnabled = featuresData.optBoolean("collect_anrs", false);
        val nativeModelCountersEnabled = featuresData.optBoolean("collect_build_ids", false);
        val featureFlagData = E6.g_2(crashlyticsCollectionEnabled, nativeEventCaptureEnabled, nativeModelCountersEnabled);
        // An explicit expires_at wins. Otherwise, with the default 3600 seconds, it is now plus
        // 3,600,000 ms; 1000L makes the product a Long before it can overflow Int.
        val expiresAtMillis =
            if (settingsJson.has("expires_at")) settingsJson.optLong("expires_at")
            else ((cacheDuration * 1000L) + System.currentTimeMillis())

        return c6.b_2(expiresAtMillis, fatalLoggingSettings, featureFlagData, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds)
    }

    // Collapses consecutive repeats of the same stack frame sequence, keeping at most 10 copies
    override fun d(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // lastIndex holds, for each frame, where it was last seen at the start of a step; frames
        // inside a skipped block are not recorded.
        val lastIndex = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var count = 0
        var repeats = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previous = lastIndex[element]
            var next = index
            var repeated = false
            if (previous != null) {
                val length = index - previous
                // A repeat needs a whole block before the end. For [A,B,A] at index 2 the block
                // length is 2, and 4 > 3, so the last A is kept as a single frame.
                if (index + length <= elements.size) {
                    var offset = 0
                    while (offset < length && elements[previous + offset] == elements[index + offset]) {
                        offset++
                    }
                    if (offset >= length) {
                        // Trace for an A,B cycle repeated 15 times: the first A,B is copied as new
                        // frames with repeats 1, and the next 9 blocks are copied while repeats
                        // rises to 10. Later blocks are skipped, leaving 20 frames.
                        if (repeats < 10) {
                            System.arraycopy(elements, index, trimmed, count, length)
                            count += length
                            repeats++
                        }
                        // Moves to the last frame of the matched block, so the +1 below continues
                        // right after it, copied or not.
                        next = length - 1 + index
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                trimmed[count] = elements[index]
                count++
                repeats = 1
                // Any frame that is not part of a repeat resets the count, so each new run of
                // repeats may keep up to 10 copies again.
                next = index
            }
            lastIndex[element] = index
            index = next + 1
        }
        val result = arrayOfNulls<StackTraceElement>(count)
        System.arraycopy(trimmed, 0, result, 0, count)
        @Suppress("UNCHECKED_CAST")
        return if (count < elements.size) result as Array<StackTraceElement> else elements
    }

    /**
     * Returns true for every call.
     */
    override fun b(): Boolean {
        return true
    }

    /**
     * This override and the next two are not supported and throw UnsupportedOperationException
     * whenever they are called.
     */
    override fun r(i: Int, i2: Int): E_2 {
        throw UnsupportedOperationException()
    }

    override fun l(value: y_2) {
        throw UnsupportedOperationException()
    }

    override fun j() {
        throw UnsupportedOperationException()
    }

    /**
     * Returns 0 for any argument.
     */
    override fun f(i: Long): Int {
        return 0
    }

    /**
     * Database errors are ignored, and the resource list keeps its last state.
     */
    override fun onCancelled(error: DatabaseError) {

    }

    /**
     * Every call sets field b of the buffer to 4 and returns -4, whatever i and formatHolder are.
     */
    override fun h(formatHolder: w2.d_2, decoderInputBuffer: G0.g_2, i: Int): Int {
        decoderInputBuffer.b = 4
        return -4
    }

    override fun onChildAdded(value: DataSnapshot, previousChildName: String?) {
        val resourceName = value.child("resName").getValue(String::class.java)
        val resourceKey = value.key
        // Children without a non-empty resName or key are skipped and not added.
        if (resourceName.isNullOrEmpty() || resourceKey.isNullOrEmpty()) return
        val resourceItem = ResourceItem(resourceName, resourceKey)
        val list = ResourceRepository.resources
        // The item is added without checking for its key, so a key already in the list is stored
        // twice.
        list.add(resourceItem)
        // A copy is published so observers hold a snapshot that later in-place changes to
        // resources do not alter.
        ResourceRepository.resourcesData.setValue(list.toList())
    }

    override fun onChildChanged(value: DataSnapshot, previousChildName: String?) {
        val resourceName = value.child("resName").getValue(String::class.java)
        val resourceKey = value.key
        if (resourceName.isNullOrEmpty() || resourceKey.isNullOrEmpty()) return
        val resourceItem = ResourceItem(resourceName, resourceKey)

        var itemIndex = -1;
        for (i in ResourceRepository.resources.indices) {
            val item = ResourceRepository.resources[i]
            // Only the first item with this key is replaced, and it keeps its position in the
            // list.
            if (item.key == resourceKey) {
                itemIndex = i;
                break;
            }
        }

        // A change for a key not in the list is ignored; it is not added.
        if (itemIndex != -1) {
            val list = ResourceRepository.resources
            list[itemIndex] = resourceItem
            ResourceRepository.resourcesData.setValue(list.toList())
        }
    }

    override fun onChildRemoved(value: DataSnapshot) {
        val resourceKey = value.key
        if (resourceKey.isNullOrEmpty()) return
        val list = ResourceRepository.resources
        // Every item with this key is removed, and a copy is published even if nothing matched.
        list.removeAll { it.key == resourceKey }
        ResourceRepository.resourcesData.setValue(list.toList())
    }

    /**
     * Moves are ignored, so the list keeps the order in which children were added.
     */
    override fun onChildMoved(value: DataSnapshot, previousChildName: String?) {}

    override fun accept(value: Any?) {}

    /**
     * Each call returns a new, empty ArrayList.
     */
    override fun a(): Any = ArrayList<Any?>()

    /**
     * Uses the same double-checked locking as getSharedConfig, and passes the application context
     * so the database does not hold on to an Activity.
     */
    fun getDatabase(context: Context): AppDatabase {
        val database = AppDatabase.instance
        if (database != null) {
            return database
        }
        synchronized(this) {
            AppDatabase.instance?.let { return it }
            val applicationContext = context.applicationContext
            val packageName = context.applicationContext.packageName
            // The file name depends on the package, e.g. "com.example.app-database".
            val builder = Room.databaseBuilder(applicationContext, AppDatabase::class.java, packageName + "-database")
            // All three migrations are registered; Room applies the ones needed to reach the
            // current schema when the database is opened.
            builder.addMigrations(AppDatabase.firstMigration, AppDatabase.secondMigration, AppDatabase.thirdMigration)
            val created = builder.build()
            AppDatabase.instance = created
            return created
        }
    }

    /**
     * Does nothing.
     */
    override fun e() {
    }

    override fun n(bundle: Bundle) {
        // The bundle is never logged.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun toString(): String {
        return when(type){
            29 -> "EmptyConsumer"
            else->{super.toString()}
        }
    }
}
