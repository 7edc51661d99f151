/*
 * Serves as several framework callbacks at once: a value supplier keyed by kind, a disk cache that
 * stores nothing, an object constructor whose collection type depends on kind, a list-preference
 * summary source, a loader factory and empty decode callbacks. Only supply() and construct() read
 * kind; the other methods behave the same for every instance. The companion holds a shared
 * instance slot and builds back-stack entries with fresh random ids.
 */
package app.measurement

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
import com.bumptech.glide.load.engine.cache.DiskCache
import com.google.gson.internal.ObjectConstructor
import com.bumptech.glide.load.Key
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.RemoteUrl
import app.loader.WrappingLoader
import app.navigation.BackStackEntry
import app.navigation.Destination
import app.navigation.StoreProvider
import app.prefs.SummarySource
import com.google.android.gms.internal.measurement.zzpb
import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpt
import com.google.android.gms.internal.measurement.zzqo
import java.io.File
import java.io.InputStream
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Implements several single-method callbacks; [kind] selects the behaviour where it matters.
 */
class SwitchingFactory(@JvmField val kind: Int) : ValueSupplier, DiskCache, ObjectConstructor<Any>, SummarySource,
    LoaderFactory, DecodeCallbacks {
    /**
     * Flags.all is evaluated before any value is read; kinds 0, 3, 4, 10 and 11 narrow their
     * result with toInt(), and any kind outside 0 to 12 falls through to zzph.zzc().
     */
    override fun supply(): Any? {
        Flags.all
        return when (kind) {
            0 -> zzpb.zzm().toInt()
            1 -> zzqo.zzg()
            2 -> zzpt.zzb()
            3 -> zzqo.zzc().toInt()
            4 -> zzpb.zzn().toInt()
            5 -> zzpb.zzN()
            6 -> zzpb.zzag()
            7 -> zzpb.zzaq()
            8 -> zzpb.zzf()
            9 -> zzpb.zzai()
            10 -> zzpb.zzT().toInt()
            11 -> zzpb.zzL().toInt()
            12 -> zzpb.zzat()
            else -> zzph.zzc()
        }
    }

    override fun put(key: Key?, writer: DiskCache.Writer?) {
    }

    /**
     * Nothing is ever stored, so every lookup misses and put(), delete() and clear() have nothing to do.
     */
    override fun get(key: Key?): File? {
        return null
    }

    override fun delete(key: Key?) {
    }

    override fun clear() {
    }

    override fun build(registry: LoaderRegistry): Loader {
        // Each loader built here wraps the registry's loader from RemoteUrl to InputStream, using
        // wrapper kind 1.
        return WrappingLoader(registry.create(RemoteUrl::class.java, InputStream::class.java), 1)
    }

    /**
     * Kind 21 yields an insertion-ordered set, 22 a sorted concurrent map, and any other kind an
     * insertion-ordered map.
     */
    override fun construct(): Any {
        return when (kind) {
            21 -> LinkedHashSet<Any?>()
            22 -> ConcurrentSkipListMap<Any?, Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Returns the not_set string when the index A gives for V is negative, the entries are null or
     * the entry is empty; otherwise the same lookup runs again and its entry is returned.
     */
    override fun summaryOf(preference: Preference?): CharSequence? {
        val listPreference = preference as ListPreference
        val index = listPreference.A(listPreference.V)
        var entry: CharSequence? = null
        if (index >= 0) {
            val entries = listPreference.T
            if (entries != null) {
                entry = entries[index]
            }
        }
        if (TextUtils.isEmpty(entry)) {
            return listPreference.a_4.getString(R.string.not_set)
        }
        val currentIndex = listPreference.A(listPreference.V)
        if (currentIndex >= 0) {
            val entries = listPreference.T
            if (entries != null) {
                return entries[currentIndex]
            }
        }
        return null
    }

    override fun onObtainBounds() {
    }

    override fun onDecodeComplete(pool: BitmapPool?, bitmap: Bitmap?) {
    }

    companion object {
        @JvmField
        var sharedInstance: SwitchingFactory? = null

        @JvmStatic
        fun newEntry(
            context: Context?,
            destination: Destination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            storeProvider: StoreProvider?
        ): BackStackEntry {
            // Each call generates a new random UUID string as the entry id, with null passed as
            // the final argument.
            val id: String = UUID.randomUUID().toString()
            return BackStackEntry(
                context, destination, arguments,
                /* hostLifecycleState = */ hostLifecycleState,
                storeProvider,
                id,
                null
            )
        }
    }
}
