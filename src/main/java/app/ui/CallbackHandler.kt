/*
 * Routes callbacks from navigation menus, Firebase Storage listings, wallpaper frame lists,
 * image-load failures, downloads and WorkManager queries through one function object whose integer
 * selector picks the branch. Each branch casts its argument, target and payload to the types it
 * needs, so a handler built with the wrong selector fails with a ClassCastException at the casts.
 * The Storage branches chain: selector 4 lists a second reference and hands its result to a new
 * handler with selector 5, which merges both listings, while selector 1 starts an
 * ExternalItemsLoader per sub-folder. The default branch schedules the periodic worker only when
 * no work with the given name exists yet.
 */
package app.ui

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.MenuItem

import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ui.NavigationUI
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ExternalItemsCollectionFragment
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import com.zalvivia.app.wallpaper.service.AppWallpaperService
import com.zalvivia.app.wallpaper.worker.DailyTaskWorker
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.ListResult
import com.google.firebase.storage.StorageReference

import app.helper.AppHelper
import app.firebase.functions.AnalyticsLogger
import app.firebase.functions.DialogUtils
import app.export.media.ExternalItemsLoader
import app.model.ImageDocument
import app.export.media.ImageFallbackTask
import app.export.media.CategoriesFragment as StorageListFragment
import app.export.media.WallpaperFragment

import app.ads2.AppConfig
import app.ads2.CacheConfig as DailyTaskConfig

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements both a plain function and a LiveData Observer, so one instance can be passed to Task
 * success listeners or observed; what target and payload must be depends entirely on selector.
 */
class CallbackHandler(val selector: Int, val target: Any, val payload: Any) :
    (Any?) -> Any?, Observer<Any?> {
    override fun onChanged(value: Any?) {
        invoke(value)
    }

    /**
     * Returns the Boolean navigation result for selector 0 and Unit for every other branch; the
     * argument type is fixed per branch.
     */
    override fun invoke(obj: Any?): Any? {
        when (selector) {
            0 -> {
                obj as MenuItem
                target as MainActivity
                payload as DrawerLayout

                val id = obj.itemId
                val navController = target.navController
                // Lets the navigation graph handle the item first; only items it does not consume
                // fall through to the custom actions below.
                val handled = NavigationUI.onNavDestinationSelected(obj, navController)
                if (!handled) {
                    when (id) {
                        R.id.privacyItem -> {
                            AnalyticsLogger.logLinkOpened(
                                Firebase.analytics,
                                ""
                            )
                            target.showMessageDialog(
                                Pair(
                                    "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
                                    "https://play.google.com/store/apps/developer?id=example-studio"
                                ),
                                R.string.privacy_policy_title,
                                R.string.privacy_policy_message
                            )
                        }

                        // Passes a market-scheme link and an https fallback as a pair to the same
                        // dialog used for the privacy item.
                        R.id.ratingItem -> {
                            val appLink =
                                "market://details?id=" + target.packageName
                            val webAppLink =
                                "https://play.google.com/store/apps/details?id=" + target.packageName
                            target.showMessageDialog(
                                Pair(appLink, webAppLink),
                                R.string.rating_title,
                                R.string.rating_message
                            )
                        }

                        R.id.shareAppItem -> {
                            AnalyticsLogger.logEvent(
                                Firebase.analytics,
                                "ShareApp"
                            )
                            DialogUtils.showLoading(target)

                            // inScaled = false decodes the icon at its stored pixel size instead
                            // of scaling it to screen density.
                            val bitmapOriginal = BitmapFactory.decodeResource(
                                target.resources,
                                R.drawable.ic_launcher,
                                BitmapFactory.Options().apply { inScaled = false })

                            // The icon is written to the same cache file on every share, so
                            // repeated shares overwrite it rather than adding files.
                            val cachePath = File(target.cacheDir, "images")
                            cachePath.mkdirs()
                            val bitmapFile = File(cachePath, "app_icon.png")
                            FileOutputStream(bitmapFile).use { stream ->
                                bitmapOriginal.compress(Bitmap.CompressFormat.PNG, 95, stream)
                            }

                            // The authority must equal packageName plus .fileprovider as declared
                            // for the FileProvider, otherwise getUriForFile throws.
                            val uri = FileProvider.getUriForFile(
                                target,
                                target.packageName + ".fileprovider", bitmapFile
                            )
                            val sendIntent = Intent(Intent.ACTION_SEND)
                            sendIntent.type = "image/*"
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            sendIntent.putExtra(
                                Intent.EXTRA_SUBJECT,
                                target.getString(R.string.share_message)
                            )
                            sendIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                target.getString(R.string.share_message_1)
                                    .toString() + "\n" + target.getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=" + target.packageName + "&" + AppHelper.buildReferrerQuery(
                                    "share-" + AppConfig.adUnitIdOverride
                                )
                            )
                            // Without this flag the receiving app could not read the content URI
                            // passed in EXTRA_STREAM.
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            target.startActivity(
                                Intent.createChooser(
                                    sendIntent,
                                    target.getString(R.string.send_to)
                                )
                            )
                            // The loading dialog is hidden on a fixed 800 ms timer on the main
                            // thread, not when the chooser returns.
                            Handler(Looper.getMainLooper()).postDelayed({
                                DialogUtils.hideLoading()
                            }, 800)
                        }

                        R.id.reportIssueItem -> {
                            val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
                            val firebaseUser: FirebaseUser? = firebaseAuth.currentUser
                            // Falls back to the literal anonymous when no user is signed in.
                            val userId: String = firebaseUser?.uid ?: "anonymous"
                            val appName: String = target.getString(R.string.app_name)
                            val device: String = Build.MANUFACTURER + " " + Build.MODEL
                            val androidVersion: String = Build.VERSION.RELEASE
                            // A null versionName and any lookup exception both yield unknown, so
                            // the email can always be built.
                            val versionName: String = try {
                                target.packageManager
                                    .getPackageInfo(target.packageName, 0).versionName ?: "unknown"
                            } catch (e: Exception) {
                                "unknown"
                            }
                            val locale: String = Locale.getDefault().country
                            val timestamp: String =
                                SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss",
                                    Locale.getDefault()
                                ).format(Date())
                            // The key=value lines are Base64 encoded with NO_WRAP into one
                            // unbroken line, so the block stays intact inside the mail body.
                            val diagnosticInfo: String =
                                Base64.encodeToString(
                                    """
                                            userId=$userId
                                            appName=$appName
                                            device=$device
                                            android=$androidVersion
                                            appVersion=$versionName
                                            country=$locale
                                            timestamp=$timestamp
                                        """.trimIndent()
                                        .toByteArray(
                                            Charsets.UTF_8
                                        ),
                                    Base64.NO_WRAP
                                )
                            val emailSubject: String = "Support - $appName"
                            val emailBody: String =
                                """
Hello, i need support with this app.

Diagnostic Information (please don't delete):
$diagnosticInfo
            """.trimIndent()
                            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email
                            // apps; the recipient is built from AppConfig.supportDir plus a fixed
                            // domain.
                            val emailIntent: Intent =
                                Intent(Intent.ACTION_SENDTO).apply {
                                    data = "mailto:".toUri()
                                    putExtra(
                                        Intent.EXTRA_EMAIL,
                                        arrayOf(AppConfig.supportDir + "@gmail.com")
                                    )
                                    putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                                    putExtra(Intent.EXTRA_TEXT, emailBody)
                                }
                            target.startActivity(
                                Intent.createChooser(
                                    emailIntent,
                                    target.getString(R.string.choose_email_client)
                                )
                            )
                        }

                        R.id.gpdrConsentItem -> {
                            // Shows the consent privacy options form; its dismissal is handled by
                            // ConsentDismissListener2.
                            UserMessagingPlatform.showPrivacyOptionsForm(
                                target,
                                ConsentDismissListener2()
                            )
                        }
                    }
                }
                // The drawer closes whether or not the navigation graph consumed the item, and the
                // returned Boolean reports only that navigation result.
                payload.closeDrawers()
                return handled
            }

            1 -> {
                obj as ListResult
                target as ExternalItemsCollectionFragment
                payload as ArrayList<ImageDocument>

                val items = obj.items
                val prefixes = obj.prefixes
                // Files directly in this folder are saved at once; an empty list skips the save.
                if(items.isNotEmpty()) target.viewModel.saveReferences(items.map { target.createItem(it) })
                // Folders named with a "-" expect more results per folder
                val countDownFactor = if (prefixes.any { it.name.contains("-") }) {
                    6
                } else {
                    3
                }
                // Example: 4 sub-folders with no dash give 4 × 3 = 12; if any one of them has a
                // dash, the count is 4 × 6 = 24 for all of them.
                val countDown: Int = prefixes.size * countDownFactor
                prefixes.forEach {
                    // Each sub-folder gets its own loader with the same count, run when that
                    // folder's listAll succeeds; no failure listener is attached.
                    val loader = ExternalItemsLoader(target, payload, countDown)
                    it.listAll()
                        .addOnSuccessListener { result -> loader.invoke(result) }
                }
                return Unit
            }

            2 -> {
                obj as List<Bitmap>
                target as Context
                payload as WallpaperFragment

                FirebaseCrashlytics.getInstance().log("WallpaperChangerStart; Drawables Size: " + obj.size)
                // The fragment is told the save started before any file work, and
                // onWallpaperSaveFinished below runs even if this block throws.
                payload.onWallpaperSaveStarted()

                try {
                    val directory =
                        target.filesDir
                    val framesDir =
                        File(directory, "temp_live_wp")

                    //Clear if already exists
                    if (framesDir.exists()) framesDir.deleteRecursively()
                    val servicePrefs =
                        target.getSharedPreferences("live_wallpaper", Context.MODE_PRIVATE)
                    //Create imageDir
                    if (framesDir.mkdir()) {
                        // Frames are numbered from 0 in list order, as bitmap_0, bitmap_1 and so
                        // on, so the file names keep the input order.
                        var i = 0
                        for (bitmap in obj) {
                            val frameFile: File
                            val frameStream: FileOutputStream
                            // WEBP_LOSSY exists only from API 30 (R); older devices write JPEG at
                            // quality 85 instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                frameFile = File(framesDir, "bitmap_$i.webp")
                                frameStream = FileOutputStream(frameFile)
                                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 90, frameStream)
                            } else {
                                frameFile = File(framesDir, "bitmap_$i.jpg")
                                frameStream = FileOutputStream(frameFile)
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, frameStream)
                            }
                            // Each frame's stream is closed before the next file is opened.
                            frameStream.close()
                            i++
                        }
                        // The frame folder is stored under the key path in the live_wallpaper
                        // preferences only after every frame has been written.
                        val editor = servicePrefs.edit()
                        editor.putString("path", framesDir.path) // folder path of bitmaps
                        editor.apply()
                    } else {
                        // When the folder cannot be created, path is set to the marker error and
                        // the failure goes to Crashlytics as a non-fatal exception.
                        val editor = servicePrefs.edit()
                        editor.putString("path", "error")
                        editor.apply()
                        val e =
                            Exception("Error creating directory $framesDir to internalStorage.")
                        FirebaseCrashlytics.getInstance().log("Recoverable error: " + e.message)
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                // The live wallpaper picker is opened preselected to AppWallpaperService even when
                // saving failed or threw.
                val intent =
                    Intent(
                        WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
                    ).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(target.applicationContext, AppWallpaperService::class.java)
                    )
                payload.onWallpaperSaveFinished()
                payload.permissionLauncher.launch(intent)
                return Unit
            }

            3 -> {
                obj as Exception
                target as ImageFragment
                payload as Map<*, *>

                // On an image load failure the user gets a toast and a message dialog, the loading
                // dialog closes, and a fallback load starts in the fragment's lifecycleScope,
                // which cancels it when that lifecycle is destroyed.
                ImageFragment.showToast(R.string.errorImageDefault, target)
                DialogUtils.hideLoading()
                DialogUtils.showMessage(
                    target.requireContext(),
                    target.getString(R.string.image_error_message)
                )
                target.lifecycleScope.launch(block = ImageFallbackTask(target, payload, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                return Unit
            }

            4 -> {
                obj as ListResult
                target as StorageListFragment
                payload as StorageReference

                val items = obj.items
                (target.activity as AppCompatActivity?)?.supportActionBar?.title = target.defaultTitle
                // Keeps this first listing's items as the target of selector 5, which puts them
                // ahead of the second listing.
                val handler = CallbackHandler(5, items, target)
                payload.listAll()
                    .addOnSuccessListener { result -> handler.invoke(result) }
                return Unit
            }

            5 -> {
                obj as ListResult
                target as List<StorageReference>
                payload as StorageListFragment

                val items = obj.items
                val listImages = mutableListOf<StorageReference>()
                // Items from the first listing come before those of the second in the combined
                // list.
                listImages.addAll(target)
                listImages.addAll(items)
                // Leave out the items that belong to the current user code
                val newItems: List<StorageReference> =
                    listImages.filter { listedItem: StorageReference ->
                        AnalyticsLogger.normalizeCode(
                            listedItem.name
                                .substringBefore("-").replace("_", "")
                        ) != AppConfig.adUnitIdOverride
                    }
                // Example for the filter above: a name ab_c-01.jpg is cut to ab_c, then abc,
                // normalised and compared; names matching AppConfig.adUnitIdOverride are dropped
                // before buildItems.
                val itemsCopy = payload.buildItems(newItems, true)
                payload.viewModel.saveMoreReferences(itemsCopy)
                return Unit
            }

            6 -> {
                obj as FileDownloadTask.TaskSnapshot
                target as (File) -> Any?
                payload as File

                // Runs when a download task succeeds and hands the downloaded file to the stored
                // callback; the snapshot itself is not used.
                target.invoke(payload)
                return Unit
            }

            else -> {
                obj as List<*>
                target as Context
                payload as String

                val workInfoList = obj
                // obj is the list of existing work under the unique name in payload; any entry at
                // all, whatever its state, skips scheduling.
                if (workInfoList.isEmpty()) {
                    // First run at the next 2:00, then periodically
                    val instance = Calendar.getInstance()
                    instance.set(Calendar.HOUR_OF_DAY, 2)
                    instance.set(Calendar.MINUTE, 0)
                    instance.set(Calendar.SECOND, 0)
                    // Example: at 23:30 today's 2:00 has passed, so a day is added and the delay
                    // is 2.5 hours; at 01:00 the delay is 1 hour. Milliseconds are not reset, so
                    // the target keeps the current millisecond value.
                    if (instance.timeInMillis < System.currentTimeMillis()) {
                        instance.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    val initialDelay = instance.timeInMillis - System.currentTimeMillis()
                    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    val repeatInterval = DailyTaskConfig.cacheDuration
                    // cacheDuration is read as a pair of a Number length and a TimeUnit; other
                    // types fail these casts.
                    val repeatIntervalLength = (repeatInterval.first as Number).toLong()
                    val repeatIntervalTimeUnit = repeatInterval.second as TimeUnit
                    // WorkManager raises an interval below 15 minutes to 15 minutes.
                    val workRequest = PeriodicWorkRequestBuilder<DailyTaskWorker>(repeatIntervalLength, repeatIntervalTimeUnit)
                        .setConstraints(constraints)
                        .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                        .build()
                    // KEEP leaves any already enqueued work of that name untouched, so a repeated
                    // call cannot reset the schedule.
                    WorkManager.getInstance(target).enqueueUniquePeriodicWork(payload, ExistingPeriodicWorkPolicy.KEEP, workRequest)
                }
                return Unit
            }
        }
    }
}
