/*
 * Initializes the process: it fills AppConfig from resources and the package name, sets up
 * Firebase Remote Config with a first-run or later-run activation path, installs Play Integrity
 * App Check, and prepares app open ads. The class registers itself for both activity callbacks and
 * process lifecycle events. onActivityStarted records the running MainActivity and
 * onActivityDestroyed clears it, and when the process comes to the foreground onStart shows an app
 * open ad on that activity if one is recorded. The companion's instance is set at construction,
 * before onCreate reads it.
 */
package com.zalvivia.app.wallpaper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ui.ConfigUpdateListener
import app.preferences.PreferenceKeys
import app.ui.FetchFailureListener
import app.ui.loadSettings
import app.ui.SettingsApplyFunction
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.ads2.AppConfig
import app.ads2.AppOpenAdHolder
import app.ads2.BannerAds
import app.ads2.dataStore

/**
 * Application entry point that sets up app configuration, Firebase and app open ads.
 */
open class MainApplication : Application(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    var currentActivity: Activity? = null
    lateinit var appOpenAdManager: AppOpenAdHolder
    /**
     * DataStore key for the first-run flag; a missing value is read as true, so a fresh install
     * takes the first-run path.
     */
    val firstRunStore = booleanPreferencesKey("first_run")

    override fun onCreate() {
        super<Application>.onCreate()
        registerActivityLifecycleCallbacks(this)

        // instance is assigned in init during construction, so it is non-null here.
        val context = instance!!.applicationContext

        AppConfig.appName = getString(2132017256)
        AppConfig.primaryText = getString(2132017330)
        AppConfig.secondaryText = getString(2132017329)
        AppConfig.packageName = instance!!.applicationContext.packageName
        // Keeps the last dot-separated segment: a package of a.b.wallpaper gives wallpaper, and a
        // name without dots is kept whole.
        AppConfig.appShortName = instance!!.applicationContext.packageName.substringAfterLast('.')
        // The server knows the app by the same short name: apps/<appId>/... in the database.
        AppConfig.appId = AppConfig.appShortName

        // Firebase Remote Config Initialization
        FirebaseApp.initializeApp(this)
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Defaults give every key a value before any fetch has been activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val preferencesStore = dataStore
        var firstRun = false
        // Blocks the main thread until the first DataStore snapshot is read and loadSettings
        // returns, so firstRun is set before the branch below.
        runBlocking {
            firstRun = preferencesStore.data.first()[firstRunStore] ?: true
            // Stores the flag as false, so the next start takes the later-run path.
            loadSettings(PreferenceKeys(preferencesStore), Ref.BooleanRef(), this@MainApplication)
        }
        // On the first run fetch and activate right away; later runs activate the cached
        // values, fetch in the background and listen for realtime updates.
        if (firstRun) {
            remoteConfig
                .fetchAndActivate()
                .addOnSuccessListener(SettingsApplyFunction(remoteConfig, 0))
                .addOnFailureListener(FetchFailureListener(this, remoteConfig, 0))
        } else {
            val task = remoteConfig.activate()
            task.addOnSuccessListener(SettingsApplyFunction(remoteConfig, 1))
                .addOnFailureListener(FetchFailureListener(this, remoteConfig, 1))
            // Values fetched here are only stored; they become active at the next activate(), for
            // example on the next start.
            remoteConfig.fetch()
            remoteConfig.addOnConfigUpdateListener(ConfigUpdateListener(remoteConfig, 0))
        }

        // App Check initialization
        val appCheck = FirebaseAppCheck.getInstance()
        appCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())

        // Registers for process-wide events, so onStart(owner) fires when the app as a whole comes
        // to the foreground, not once per activity.
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(this)

        appOpenAdManager = AppOpenAdHolder()
        // Marks banner ads as not yet initialized for this process.
        BannerAds.isInitialized = false
    }

    override fun onStart(owner: LifecycleOwner) {
        // With no MainActivity recorded, because none has started yet or it was destroyed, no ad
        // is shown.
        currentActivity?.let {
            appOpenAdManager.showAdIfAvailable(
                it,
            )
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the main screen is tracked for showing app open ads.
        if (activity is MainActivity) {
            // Cleared when it is destroyed, so no ad is shown on a stale MainActivity.
            this.currentActivity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps the recorded MainActivity when any other activity is destroyed.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    companion object {
        @JvmField
        var instance: MainApplication? = null

        /**
         * Logs the combined message as a breadcrumb and records a new exception that carries it;
         * the throw and catch give that exception a stack trace from this call site, while ex
         * itself is not passed to recordException.
         */
        fun logError(msgIn: String, ex: Exception) {
            try {
                val message = "$msgIn, Msg: ${ex.message}"
                FirebaseCrashlytics.getInstance().log(message)
                throw Exception(message)
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }

    init {
        // Runs during construction, before the system calls onCreate.
        instance = this
    }
}
