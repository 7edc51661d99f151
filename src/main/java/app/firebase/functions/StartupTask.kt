/*
 * Runs one startup step chosen by index, and steps 1 to 3 hand off to each other. Step 0 installs
 * the security provider. Step 1 schedules step 2 on the main looper, step 2 runs step 3 on a
 * background thread, and step 3 writes the app profile. Any other index syncs the application
 * locales on API 33 and above, then marks the sync done.
 */
package app.firebase.functions

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstallerInitializer
import arrays.CompactSetIterator
import com.google.android.gms.common.internal.Preconditions
import delegates.LocaleApi24
import delegates.LocaleApi33
import delegates.UiDelegate
import delegates.UiDelegateImpl
import executors.TaskExecutor
import localelist.LocaleSet
import localelist.PlatformLocales
import androidx.core.os.HandlerCompat
import profiles.ProfileWriter
import security.ProviderInstallTask
import storage.LocaleStorage
import java.lang.ref.WeakReference
import java.util.Random
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max

class StartupTask(@JvmField val context: Context, @JvmField val index: Int)
    : Runnable {

    /**
     * ProfileInstallerInitializer
     */
    constructor(receiver: ProfileInstallerInitializer, context: Context) : this(
        context, 1
    )

    /**
     * The chain 1, 2, 3 moves profile writing off the main thread after a delay, and each step
     * builds a new StartupTask with the next index.
     */
    override fun run() {
        if (index == 0) {
            val listener = ProviderInstallListener(0)
            // Throws unless called on the main thread, so an index 0 task must be run there.
            Preconditions.checkMainThread("Must be called on the UI thread")
            ProviderInstallTask(
                context, listener
            ).execute()
        } else if (index == 1) (if (Build.VERSION.SDK_INT >= 28) HandlerCompat.createAsync(Looper.getMainLooper())
        else Handler(Looper.getMainLooper())).apply {
            // The delay is 5000 ms plus nextInt(1000), so it falls between 5000 and 5999 ms. On
            // API 28 and above the handler is asynchronous.
            postDelayed(
                StartupTask(
                    context, 2
                ), 5_000 + Random().nextInt(max(1_000, 1)).toLong()
            )
        } else {
            // The executor has no core threads and at most one worker with zero keep-alive, so its
            // thread ends once step 3 finishes.
            if (index == 2) ThreadPoolExecutor(
                0, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue()
            ).execute(
                StartupTask(
                    context, 3
                )
            )
            else if (index == 3) {
                ProfileWriter.writeProfile(context, TaskExecutor(0), ProfileWriter.NO_DIAGNOSTICS, false)
            } else {
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 33) {
                    val componentName = ComponentName(
                        context, "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )

                    // The component's enabled state acts as a once-only flag. Once it is enabled
                    // below, later runs skip the restore.
                    if (context.packageManager.getComponentEnabledSetting(
                            componentName
                        ) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    ) {
                        val appLocales = if (sdkInt >= 33) {
                            // Only the first live delegate that still has a context is asked for the locales
                            var found: LocaleSet? = null
                            val iterator = CompactSetIterator(UiDelegate.activeDelegates)
                            while (iterator.hasNext()) {
                                val delegate = (iterator.next() as WeakReference<*>).get() as UiDelegate? ?: continue
                                val delegateContext = (delegate as UiDelegateImpl).context ?: continue
                                val service = delegateContext.getSystemService("locale")
                                if (service != null) {
                                    found = LocaleSet(PlatformLocales(LocaleApi33.getApplicationLocales(service)))
                                }
                                break
                            }
                            // With no such delegate, or with a null locale service, the set is
                            // EMPTY and the stored locales are restored below.
                            found ?: LocaleSet.EMPTY
                        } else {
                            UiDelegate.requestedLocales ?: LocaleSet.EMPTY
                        }

                        // Stored tags are applied only when the platform reports no application
                        // locales, so locales that are already set are never overwritten.
                        if (appLocales.impl.localeList.isEmpty) {
                            val storedTags = LocaleStorage.readLocales(context)
                            val service = context.getSystemService(
                                "locale"
                            )
                            if (service != null) {
                                LocaleApi33.setApplicationLocales(
                                    service, LocaleApi24.forLanguageTags(storedTags)
                                )
                            }
                        }

                        // DONT_KILL_APP changes the component state without stopping the running
                        // process.
                        context.packageManager.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )

                    }
                }
                // This is set on every path of this branch, including below API 33 and when the
                // component was already enabled.
                UiDelegate.localesSynced = true
            }
        }
    }
}
