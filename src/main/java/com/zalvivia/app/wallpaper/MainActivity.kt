/*
 * Sets up the main screen: it builds the token view model and reward coordinator, signs in
 * anonymously when no Firebase user exists, requests ad consent and passes the resulting consent
 * state to Analytics, starts ad loading according to AppConfig.inlineAdsType, watches the daily
 * WorkManager task, and wires the toolbar, drawer and NavigationView to the navigation graph.
 * rewardTokenCoordinator is shared across the lifecycle: it is subscribed in onStart when a user
 * exists and unsubscribed in onStop. onCreate must assign auth before onStart reads it.
 */
package com.zalvivia.app.wallpaper

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.work.WorkManager
import app.ui.CallbackHandler as ActionCallback
import app.ui.TypedAction as AuthStateCallback
import app.ui.ActivityDestinationListener as DestinationListener
import app.ui.ActionInvoker as DialogConfirmAction
import app.ui.UnitFunction as DialogDismissAction
import app.ui.DrawerCallback
import app.ui.DispatchingHandler as ListenerBridge
import app.ui.MenuCallbacks as MainActivityListener
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.analytics.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import handlers.StatelessHandler
import app.firebase.functions.AnalyticsLogger
import app.firebase.functions.DialogUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.MultiCallback
import app.ads2.AppConfig
import app.ads2.BannerAds as BannerAdHelper
import app.viewmodel.TokenViewModel
import app.viewmodel.ViewModelFactory

class MainActivity : AppCompatActivity() {
    lateinit var navController: NavController
    lateinit var mAppBarConfiguration: AppBarConfiguration
    lateinit var navigationView: NavigationView
    lateinit var consentInformation: ConsentInformation
    lateinit var auth: FirebaseAuth
    /**
     * The first getAndSet(true) returns false and every later one returns true, so any path that
     * checks this flag starts MobileAds initialization at most once per activity instance.
     */
    val adsRequested = AtomicBoolean(false)
    lateinit var rewardTokenCoordinator: MultiCallback
    lateinit var viewModel: TokenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val db = AppDatabase.getDatabase(this).tokenDao()
        // The view model is created through a factory that receives the token DAO, and
        // ViewModelProvider scopes it to this activity, so it survives configuration changes.
        viewModel = ViewModelProvider(this, ViewModelFactory(db))[TokenViewModel::class.java]
        rewardTokenCoordinator = MultiCallback(this, this)

        addMenuProvider(MainActivityListener(this, 0))

        // Lets content draw behind the system bars, so the insets listener on drawer_layout
        // receives the insets to apply.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.drawer_layout), StatelessHandler(5))

        // Initialize Firebase Auth
        auth = Firebase.auth
        // With no signed-in user, anonymous sign-in is started and an auth state listener is added
        // to react when it completes; an existing user lets rewards be subscribed right away.
        if (auth.currentUser == null) {
            auth.signInAnonymously()
            auth.addAuthStateListener(AuthStateCallback(this, 0))
        } else {
            rewardTokenCoordinator.subscribeRewards()
        }
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        com.bumptech.glide.d_2.u(this, true)
        // Create a ConsentRequestParameters object.
        // Set tag for under age of consent. Here false means users are not under age
        // of consent.
        val params =
            ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
        // The update runs asynchronously, so canRequestAds and consentStatus below read the
        // consent state stored from an earlier session, not the result of this request.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            ListenerBridge(this, 1),
            StatelessHandler(4),
        )
        // canRequestAds is checked first so the flag is only spent when ads may be requested;
        // initialization itself runs off the main thread on Dispatchers.IO.
        if (consentInformation.canRequestAds() && !adsRequested.getAndSet(true)) {
            CoroutineScope(Dispatchers.IO).launch {
                MobileAds.initialize(this@MainActivity) {}
            }
        }
        // Example: a stored status of REQUIRED sets all four Analytics consent types to DENIED.
        applyConsentStatus(consentInformation.consentStatus)

        val adFlags = AppConfig.inlineAdsType
        // The flags are matched as substrings, so a value containing ADAPTIVE loads both the home
        // ad here and the banners below.
        if (adFlags.contains("NATIVE") || adFlags.contains("ADAPTIVE")) {
            AppConfig.lock.getSharedConfig().loadAd(
                applicationContext,
                this,
                AppConfig.homeUnitId,
            )
        }
        if (AppConfig.inlineAdsType.contains("BANNER") || AppConfig.inlineAdsType.contains("ADAPTIVE")) {
            BannerAdHelper.loadBannerAds(applicationContext, AppConfig.maxBannerAds.toInt())
        }

        // Watch the state of the daily background task
        val context = applicationContext
        val workName = "daily_task_" + AppConfig.appShortName
        // Observed with this activity as lifecycle owner, so the callback stops when the activity
        // is destroyed; for an app short name of wallpaper the unique work name is
        // daily_task_wallpaper.
        WorkManager.getInstance(context)
            .getWorkInfosForUniqueWorkLiveData(workName)
            .observe(this, ActionCallback(7, context, workName))

        // getBooleanExtra defaults to false, so only launches whose intent carried
        // fromNotification set to true are logged.
        if (intent?.extras != null && intent.getBooleanExtra("fromNotification", false)) {
            AnalyticsLogger.logEvent(Firebase.analytics, "START_FROM_NOTIFICATION")
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        navigationView = findViewById(R.id.nav_view)

        // nav_home is the only top-level destination: there the toolbar shows the drawer toggle,
        // on every other destination an Up arrow.
        mAppBarConfiguration = AppBarConfiguration(setOf(R.id.nav_home), drawerLayout)

        val navHostFragment =
            supportFragmentManager
                .findFragmentById(
                    R.id.nav_host_fragment,
                ) as NavHostFragment
        navController = navHostFragment.navController

        navController.addOnDestinationChangedListener(DestinationListener(this))
        setupActionBarWithNavController(navController, mAppBarConfiguration)
        // setupWithNavController installs its own item listener; the call below replaces it, so
        // drawer item clicks go through the ListenerBridge wrapper that holds drawerLayout.
        navigationView.setupWithNavController(navController)
        navigationView.setNavigationItemSelectedListener(
            ListenerBridge(ActionCallback(0, this, drawerLayout), 0),
        )
        // A transparent scrim leaves the content undimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT)
        drawerLayout.addDrawerListener(DrawerCallback(this))
    }

    override fun onStart() {
        super.onStart()
        // auth is assigned in onCreate, which runs before onStart; with no user, nothing is
        // subscribed here.
        if (auth.currentUser != null) {
            rewardTokenCoordinator.subscribeRewards()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stop listening to the bonus and daily reward changes
        rewardTokenCoordinator.unsubscribeRewards()
    }

    /**
     * titleResId and messageResId are string resource ids for the title and message; confirmArgs is handed to the confirm
     * action.
     */
    fun showMessageDialog(
        confirmArgs: Pair<*, *>,
        titleResId: Int,
        messageResId: Int,
    ) {
        // Both ids are resolved before the dialog is built; getString throws for an id that is not
        // a string resource.
        val title = getString(titleResId)
        val message = getString(messageResId)
        DialogUtils.showDialog(this, title, message, DialogConfirmAction(0, this, confirmArgs), DialogDismissAction(0))
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * REQUIRED or UNKNOWN deny all four Analytics consent types, and any other status, such as
         * OBTAINED or NOT_REQUIRED, grants all four.
         */
        fun applyConsentStatus(status: Int) {
            val consentStates =
                if (status ==
                    ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.UNKNOWN
                ) {
                    mapOf(
                        ConsentType.AD_USER_DATA to ConsentStatus.DENIED,
                        ConsentType.AD_PERSONALIZATION to ConsentStatus.DENIED,
                        ConsentType.AD_STORAGE to ConsentStatus.DENIED,
                        ConsentType.ANALYTICS_STORAGE to
                            ConsentStatus.DENIED,
                    )
                } else {
                    mapOf(
                        ConsentType.AD_USER_DATA to ConsentStatus.GRANTED,
                        ConsentType.AD_PERSONALIZATION to ConsentStatus.GRANTED,
                        ConsentType.AD_STORAGE to ConsentStatus.GRANTED,
                        ConsentType.ANALYTICS_STORAGE to
                            ConsentStatus.GRANTED,
                    )
                }
            // Uses no activity state, so it can be called from the companion without an instance.
            Firebase.analytics.setConsent(consentStates)
        }
    }
}
