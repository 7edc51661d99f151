/*
 * Runs the main collection screen: a two-column image grid with popular, new and random sort
 * choices. onCreate gets the auth client, the database and an activity-scoped ConfigViewModel.
 * onViewCreated starts the settings coroutine on the IO dispatcher and observes the item list, and
 * isGridLayout assigns functions, builds the grid and adds the auth listener that onDestroyView
 * removes. initializeUserSession needs a signed-in user and an assigned functions client, and
 * loadStoragePaths turns a comma-separated name list into items.
 */
package app.export.media

import app.ads2.dataStore
import app.preferences.PreferenceKeys
import app.export.media.SettingsLoadCoroutine as SessionStartup
import app.export.media.ConfigListCallback as CollectionObserverCallback
import app.export.media.GridSpanSizeLookup as CollectionSpanSizeLookup
import app.export.media.StorageSuccessListener as SessionSuccessListener
import app.export.media.ErrorListener as SessionFailureListener

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.TypedAction as AuthStateObserver
import app.ads2.AppConfig
import app.config.AppPreferences
import app.dao.ConfigDao
import analytics.FilterConfig
import app.listener.RadioCheckedListener
import app.model.FolderProperties
import app.model.ImageDocument
import app.tasks.TaskContinuation
import app.ui.ItemAdapter
import app.viewmodel.ConfigViewModel
import app.viewmodel.ViewModelFactory
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.functions
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.TimeZone

class MainCollectionFragment : WallpaperGridFragment() {

    lateinit var functions: FirebaseFunctions
    lateinit var auth: FirebaseAuth
    private val authObserver = AuthStateObserver(this, 1)
    /**
     * Set to true by initializeUserSession when no user is signed in.
     */
    var sessionPending = false
    /**
     * Defaults to "new", matching the option onResume checks when none is selected.
     */
    var sortKey = "new"
    lateinit var adapter: ItemAdapter
    lateinit var configViewModel: ConfigViewModel
    lateinit var configDao: ConfigDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auth = Firebase.auth
        database = AppDatabase.getInstance(requireContext())
        configDao = database.configDao()
        // Scoped to the activity, so fragments of the same activity that ask the activity's
        // provider get this same ConfigViewModel.
        configViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(configDao)
        )[ConfigViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Select the "new" sort option when nothing is checked yet
        if (radioCollectionGroup.checkedRadioButtonId == -1) {
            newRadio.isChecked = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the addAuthStateListener call in isGridLayout, so a recreated view does not
        // leave a second listener attached.
        auth.removeAuthStateListener(authObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ItemAdapter(AppPreferences.from(requireContext()))
        val context = requireActivity()
        // Channels exist only from API 26; creating the same id on every view updates the existing
        // channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            "aestheticpurple.channel",
            "aestheticpurple.channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = "Channel for notifications"
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        }

        // Launched in the fragment's lifecycleScope, so the settings coroutine is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO, block = SessionStartup(this, null))

        viewModel.items.observe(viewLifecycleOwner, Observer(CollectionObserverCallback(this, 0)))
    }

    override fun isGridLayout(): Boolean
        {
            // functions is assigned only here, so initializeUserSession, which uses it, must not
            // run before this method.
            functions = Firebase.functions
            columnCount = 2
            imagesRecyclerView.layoutManager = GridLayoutManager(requireContext(), columnCount).apply {
                spanSizeLookup = CollectionSpanSizeLookup(this@MainCollectionFragment)
            }

            radioCollectionGroup.visibility = View.VISIBLE

            popularRadio.setOnCheckedChangeListener(RadioCheckedListener(this, 1))
            newRadio.setOnCheckedChangeListener(RadioCheckedListener(this, 1))
            randomRadio.setOnCheckedChangeListener(RadioCheckedListener(this, 1))

            // Added with each view and removed with it in onDestroyView.
            auth.addAuthStateListener(authObserver)

            properties = FolderProperties(null).apply {
                title = "Collection"
                itemKey = "item"
                // Mode 7 maps an item path to itself.
                targetItem = ItemReferenceMapper(
                    1,
                    this@MainCollectionFragment,
                    MainCollectionFragment::class.java,
                    "getTargetItem",
                    "getTargetItem(Ljava/lang/String;)Ljava/lang/String;",
                    0,
                    7
                )
                // Mode 5 opens the image screen through ActionTabFragmentToImageFragment with the
                // item and its title.
                navDirection = ItemPairFactory(
                    2,
                    this@MainCollectionFragment,
                    MainCollectionFragment::class.java,
                    "navDirectionAction",
                    "navDirectionAction(Ljava/lang/String;Ljava/lang/String;)Landroidx/navigation/NavDirections;",
                    0,
                    5
                )
            }

            configViewModel.config.observe(viewLifecycleOwner, Observer(CollectionObserverCallback(this, 1)))
            return false
        }

    suspend fun initializeUserSession(
        value: String,
        previous: FilterConfig?,
        lastInit: FilterConfig?,
        requireData: Boolean
    ) {
        // Without a signed-in user nothing is called or written; the session is only flagged as
        // pending.
        if (auth.currentUser == null) {
            sessionPending = true
            return
        }

        val timezoneId = TimeZone.getDefault().id

        // The callable starts here, and its listeners are attached only after the local record is
        // written; Tasks still deliver to listeners added after completion.
        val task = functions
            .getHttpsCallable("initializeUserSession")
            .call(
                hashMapOf(
                    "timezone" to timezoneId,
                    "requireData" to requireData,
                )
            )
            .continueWith(TaskContinuation(19))

        val currentTime = System.currentTimeMillis()
        // Reuses the stored LAST_INIT row with updatedAt moved to now, or creates one with id 0 on
        // the first run, and writes it whether or not the call later succeeds.
        val sessionManagerData: FilterConfig = if (lastInit != null) {
            lastInit.updatedAt = Date(currentTime)
            lastInit
        } else {
            FilterConfig(0L, "LAST_INIT", "", Date(currentTime))
        }
        configDao.insert(sessionManagerData)

        // When no data is required the call's result is ignored and only the timestamp is kept.
        if (!requireData) return

        task.addOnSuccessListener(SessionSuccessListener(0, value, this))
        task.addOnFailureListener(SessionFailureListener(1, previous, this))
    }

    fun loadStoragePaths(path: String) {
        val url = "${AppConfig.envPlaceholder}/${AppConfig.imagesFolder}"
        val reference = FirebaseStorage.getInstance().reference.child(url)
        // Each comma-separated entry becomes one document: with url "env/imgs_low" and entry
        // "cats/1.jpg", the high URL is "env/imgs_high/cats/1.jpg", the low one
        // "env/imgs_low/cats/1.jpg" and the name "cats". An empty path still yields one document
        // with empty names, since splitting an empty string gives one empty entry.
        val images =
            path.split(",").map {
                ImageDocument(
                    null,
                    "${url.replace("_low", "_high")}/$it",
                    "$url/$it",
                    it.substringBefore("/"),
                    reference.child(it),
                    null,
                    null
                )
            }.toList()
        viewModel.setItems(images)
    }

    /** The settings store (DataStore "settings") that the daily notification setup writes. */
    val settingsDataStore by lazy { PreferenceKeys(requireContext().dataStore) }

    // The sort choices by their meaning.
    val popularRadio get() = radioButtonOne
    val newRadio get() = radioButtonTwo
    val randomRadio get() = radioButtonThree

    /** A failed session start falls back to the stored names of the collection. */
    fun updateData(names: String) = loadStoragePaths(names)

    /** Loads the collection of the sort key, reading Room off the main thread. */
    suspend fun reload(sortKey: String) = withContext(Dispatchers.IO) { ConfigCollectionInitJob(this@MainCollectionFragment, sortKey).run() }
}
