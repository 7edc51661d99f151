package com.zalvivia.app.wallpaper.fragment

import app.core.TokenManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui.DispatchingHandler as FragmentCallback
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.service.VideoWallpaperService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import app.ads2.AppConfig
import app.firebase.functions.DialogUtils
import app.ads2.SelectionStore
import app.redeem.RedeemContext
import app.export.media.ClickHandler
import app.export.media.FileReadyCallback as DownloadCallback
import app.support.MultiCallback
import java.io.File

/**
 * Shows a looping preview of one video and lets the user unlock it or set it as a live wallpaper.
 * "item" must be in the arguments, or onCreateView throws.
 */
class VideoPreviewFragment : Fragment() {

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    val firebaseAuth = FirebaseAuth.getInstance()

    lateinit var redeemTokenCoordinator: RedeemContext
    lateinit var previewLoader: MultiCallback
    lateinit var playerView: PlayerView

    var player: ExoPlayer? = null

    lateinit var progressBarView: ProgressBar
    lateinit var unlockButton: View
    lateinit var setButton: View

    /** Second part of the "item" argument, if present. */
    var unlockToken: String? = null

    /** File name of the current video. */
    lateinit var fileName: String

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started.
     */
    val wallpaperLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentCallback(this, 13))

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both helpers are built before super.onCreate and need an attached activity, since
        // requireActivity throws otherwise.
        previewLoader = MultiCallback(requireActivity(), this)

        redeemTokenCoordinator = RedeemContext(previewLoader.target as TokenManager)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_video_preview, container, false)

        // "item" holds the file name, optionally followed by "|" and an unlock token
        val rawItem = arguments?.getString("item")!!
        // With no "|" the split yields one part, so the token stays null; "a|b|c" gives file "a"
        // and token "c", and the middle part is dropped.
        val parts = rawItem.split("|")
        fileName = parts.first()
        unlockToken = if (parts.size > 1) parts.last() else null

        unlockButton = view.findViewById(R.id.unlock_button)
        setButton = view.findViewById(R.id.btn)
        playerView = view.findViewById(R.id.player)
        progressBarView = view.findViewById(R.id.progressBar)

        unlockButton.setOnClickListener(ClickHandler(this, 1))
        setButton.setOnClickListener(ClickHandler(this, 0))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Use the cached preview if present, otherwise download it
        val cachedFile = File(requireActivity().cacheDir, fileName)
        // A preview downloaded earlier is kept in the cache directory under the bare file name, so
        // it is reused without a network call.
        if (cachedFile.exists()) {
            showVideo(cachedFile)
        } else {
            downloadVideo("preview", fileName, DownloadCallback(this, 0))
        }
    }

    /**
     * The player is released here rather than in onDestroy because it is bound to this view's
     * PlayerView; nulling it stops later calls from touching a released player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }

    override fun onResume() {
        super.onResume()
        // Applies a pending selection change
        val last = AppConfig.currentDestinationId
        val pending = AppConfig.previousDestinationId
        // Runs only when a pending selection exists and differs from the last one; an equal or
        // null pending value leaves the store untouched.
        if (last != pending && pending != null) {
            SelectionStore.prepare(requireActivity(), AppConfig.interstitialUnitId)
            SelectionStore.showAfterDelay(requireActivity(), AppConfig.interstitialUnitId, AppConfig.interstitialInterval)
            if (AppConfig.destinationFlag) {
                // Setting pending to last makes the two equal, so later resumes skip this block
                // until pending changes again.
                AppConfig.previousDestinationId = AppConfig.currentDestinationId
            }
        }
    }

    // -------------------------------------------------------------------------
    // Firebase download
    // -------------------------------------------------------------------------

    /**
     * Downloads {storageBaseUrl}/processed/{category}/{fileName}.mp4 from Firebase Storage.
     * Previews go to the cache directory, everything else to the files directory.
     *
     * @param category   sub-folder, e.g. "preview"
     * @param fileName   local and remote file name (without ".mp4")
     * @param callback   invoked with the local file after a successful download
     */
    fun downloadVideo(category: String, fileName: String, callback: (Any) -> Any) {
        val storageRef = FirebaseStorage.getInstance().reference
            .child("${AppConfig.envPlaceholder}/processed/$category/$fileName.mp4")

        // Only previews go to the cache, which the system may clear; other categories are kept in
        // the files directory.
        val localDir = if (category == "preview") requireActivity().cacheDir else requireActivity().filesDir
        val destFile = File(localDir, fileName)

        // The local file has no ".mp4" suffix while the remote path does, so the remote "x.mp4" is
        // saved as "x".
        val task = storageRef.getFile(Uri.fromFile(destFile))

        task.addOnSuccessListener { callback(destFile) }

        // On failure only the spinner is hidden; no buttons become visible, so neither unlock nor
        // set is offered.
        task.addOnFailureListener {
            progressBarView.visibility = View.GONE
        }
    }

    // -------------------------------------------------------------------------
    // Video playback
    // -------------------------------------------------------------------------

    /**
     * Plays the local file in a loop, hides the spinner and shows either the
     * unlock button (no unlock token) or the set button.
     */
    fun showVideo(videoFile: File) {
        // The download can finish after the fragment is detached; the guard stops requireActivity
        // from throwing then.
        if (!isAdded || context == null) return

        // A new player is built on every call, and any player held before is released.
        player?.release()
        player = ExoPlayer.Builder(requireActivity()).build().apply {
            playerView.useController = false
            playerView.player = this
            playerView.visibility = View.VISIBLE

            setMediaItem(MediaItem.fromUri(Uri.fromFile(videoFile)))

            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
            prepare()
        }

        progressBarView.visibility = View.GONE

        // A null token means the video is still locked, so only the unlock button is shown.
        if (unlockToken == null) {
            unlockButton.visibility = View.VISIBLE
            setButton.visibility = View.GONE
        } else {
            unlockButton.visibility = View.GONE
            setButton.visibility = View.VISIBLE
        }
    }

    // -------------------------------------------------------------------------
    // Set as wallpaper
    // -------------------------------------------------------------------------

    /**
     * Opens Android's live-wallpaper picker with VideoWallpaperService pre-selected,
     * stores the local file path in the "wallpaper" preferences and dismisses the open dialog.
     */
    fun applyLiveWallpaper(file: File) {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
            putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(requireActivity().applicationContext, VideoWallpaperService::class.java)
            )
        }
        val prefs = requireActivity().getSharedPreferences("wallpaper", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // The path is written before the picker opens so the wallpaper service can read it once
        // the user confirms; apply saves in the background.
        editor.putString("new_video_path", file.absolutePath)
        editor.apply()
        wallpaperLauncher.launch(intent)

        DialogUtils.hideLoading()
    }

}
