/*
 * Shows a remote live stream and reacts to two view-model feeds: the remote stream state decides
 * whether a playback surface exists and which connection the player uses, while the player state
 * drives the connecting and buffering message and the placeholder image. Playback starts only
 * after a new SurfaceView's holder reports surfaceCreated, which hands the surface to the player
 * and calls play(). Losing that surface, or stopping the activity, shuts the player down.
 * mPlaybackView is the shared state that onStart, onStop and the LIVE branch check before building
 * or dropping a surface. Tapping the video container toggles between hide() and show().
 */
package us.pelvarex.android.drone.ui.videoplayer

import android.os.Bundle
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.ActivityVideoPlayerBinding
import us.pelvarex.android.drone.lets.LetsPlayerState
import us.pelvarex.android.drone.lets.player.LarixPlayer
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.lets.viewmodels.RemoteStreamState
import us.pelvarex.android.drone.navigation.PopDestination
import us.pelvarex.android.drone.navigation.ToastDestination

@AndroidEntryPoint
class VideoPlayerActivity : Hilt_VideoPlayerActivity() {
    /**
     * Handler() binds to the looper of the thread that constructs the activity, so the posted
     * runnables run there.
     */
    private val hideHandler = Handler()

    @Suppress("InlinedApi")
    private val showInfoRunnable = Runnable {
    }

    /**
     * Kept as one instance so delayedHide can cancel the pending call by identity before posting
     * again.
     */
    private val hideRunnable = Runnable { hide() }

    private lateinit var binding: ActivityVideoPlayerBinding
    private lateinit var player: LarixPlayer
    /**
     * Set true by onCreate and show(), false by hide(); toggle() reads it to choose the other
     * call.
     */
    private var isFullscreen: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        player = LarixPlayer(binding.videoView, "", 1f)

        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Because this starts true, the first tap on the video container calls hide().
        isFullscreen = true

        viewModel.remoteStreamState.observe(this) {
            // Null values are skipped, so only a concrete state changes the screen.
            it ?: return@observe
            Timber.e("REMOTE STATE: " + it)
            when (it) {
                RemoteStreamState.PAUSED -> {
                    binding.placeholderImage.isVisible = true
                    showMessageView(getString(R.string.stream_paused_by_pilot))
                    player.pause()
                    // Removing the view lets its holder report surfaceDestroyed, which shuts the
                    // player down, so a later LIVE state must build a new surface.
                    removePlaybackSurface()
                }
                RemoteStreamState.INVALID_PIN_OR_STREAM_ENDED -> {
                    // The stored pin is cleared so it is not offered again.
                    DroneStore.lastPin = ""
                    // A repeated INVALID_PIN_OR_STREAM_ENDED state while the dialog is open does
                    // not stack a second dialog.
                    if (dialog?.isShowing != true) {
                        dialog = MaterialAlertDialogBuilder(this)
                            .setTitle(R.string.warning)
                            .setMessage("The stream was ended by the pilot and your link has expired.")
                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                                finish()
                            }
                            .setOnCancelListener { dialog ->
                                dialog.dismiss()
                                finish()
                            }.create()
                        dialog!!.show()
                    }
                }
                // Only the overlay changes here; the player and the surface are left as they are.
                RemoteStreamState.MAX_VIEWERS -> {
                    binding.placeholderImage.isVisible = true
                    showMessageView(getString(R.string.stream_occupied))
                }
                RemoteStreamState.LIVE -> {
                    hideMessageView()
                    // Both !! operators throw if coverInfo has no value or the link cannot be
                    // turned into a string.
                    val streamUrl = LetsViewStreamViewModel.streamLinkToString(LetsViewStreamViewModel.coverInfo.value!!)

                    // The connection is set before the surface is made, because play() runs later
                    // from surfaceCreated and uses it.
                    player.connection = streamUrl!!
                    Timber.e("live connection ${player.connection}")
                    createPlaybackSurface()
                    binding.placeholderImage.isVisible = false
                }
                else -> {}
            }
        }

        viewModel.playerState.observe(this) {
            it ?: return@observe
            Timber.e("POLAYER STATE: " + it)
            when (it) {
                LetsPlayerState.CONNECTING -> {
                    binding.placeholderImage.isVisible = true
                    showMessageView("Connecting")
                }
                LetsPlayerState.BUFFERING -> {
                    binding.placeholderImage.isVisible = true
                    showMessageView("Buffering")
                }
                // These states leave the overlay alone, so a message such as the paused text stays
                // on screen.
                LetsPlayerState.IDLE, LetsPlayerState.STOPPING -> {
                }
                else -> {
                    // Any other player state clears the message and the placeholder.
                    hideMessageView()
                    binding.placeholderImage.isVisible = false
                }
            }
        }

        binding.videoContainer.setOnClickListener {
            toggle()
        }
        // The activity closes only when the view model later emits PopDestination on navigation.
        binding.closeButton.setOnClickListener { viewModel.close()}

        // Null emissions are ignored; PopDestination finishes the activity and ToastDestination
        // shows its message.
        viewModel.navigation.observe(this) {
            if (it == null) return@observe
            when (it) {
                is PopDestination -> finish()
                is ToastDestination -> showToast(it.message)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.e("ON START")
        // Back from onStop while still LIVE: no new LIVE state comes, so the surface is made again.
        if (mPlaybackView == null && viewModel.remoteStreamState.value == RemoteStreamState.LIVE) {
            createPlaybackSurface()
        }
    }

    override fun onStop() {
        super.onStop()
        Timber.e("ON STOP")
        // Stopping releases the player and drops the surface; onStart or a later LIVE state brings
        // the surface back.
        player.shutdown()
        removePlaybackSurface()
    }

    /**
     * Each call replaces the SurfaceView in the container, so a repeated LIVE state leaves one.
     */
    private fun createPlaybackSurface() {
        removePlaybackSurface()
        mPlaybackView = SurfaceView(this)
        mPlaybackView!!.holder.addCallback(mPreviewHolderCallback)
        binding.videoView.addView(mPlaybackView)
    }

    /**
     * Does nothing when no surface view exists, so it can be called twice in a row.
     */
    private fun removePlaybackSurface() {
        mPlaybackView?.let {
            binding.videoView.removeView(it)
            mPlaybackView = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pin checking is stopped through the LetsViewStreamViewModel companion when the activity
        // is destroyed.
        LetsViewStreamViewModel.stopCheckingPin()
    }

    private fun showMessageView(message: String) {
        binding.messageContainer.visibility = View.VISIBLE
        binding.message.text = message
    }

    private fun hideMessageView() {
        binding.messageContainer.visibility = View.GONE
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Trigger the initial hide() shortly after the activity has been
        // created.
        delayedHide(100)
    }

    val viewModel: VideoPlayerViewModel by viewModels()
    var dialog: AlertDialog? = null

    private fun toggle() {
        if (isFullscreen) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
        // Hide UI first
        binding.controlsContainer.visibility = View.GONE

        isFullscreen = false

        // A show() call made less than 300 ms earlier does not run its runnable after this hide.
        hideHandler.removeCallbacks(showInfoRunnable)
        // Set the navigation bar, status bar and immersive sticky flags
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    private fun show() {
        isFullscreen = true

        // The controls are not made visible here; this only posts showInfoRunnable after
        // UI_ANIMATION_DELAY, 300 ms.
        hideHandler.postDelayed(showInfoRunnable, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        hideHandler.removeCallbacks(hideRunnable)
        hideHandler.postDelayed(hideRunnable, delayMillis.toLong())
    }

    var mToast: Toast? = null
    fun showToast(text: String?) {
        // Null or empty text shows nothing and leaves the current toast in place.
        if (text == null || text == "") return
        // The previous toast is cancelled so a new message replaces it instead of waiting in the
        // queue.
        if (mToast != null) {
            mToast!!.cancel()
        }
        mToast = Toast.makeText(this, text, Toast.LENGTH_LONG)
        mToast!!.show()
    }

    var mPlaybackSurface: Surface? = null
    var mPlaybackView: SurfaceView? = null
    /**
     * Updated from surfaceChanged with the surface's latest size in pixels.
     */
    var mWidth: Int = 0
    var mHeight: Int = 0
    var mPreviewHolderCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
            Timber.i("surfaceCreated")
            // Reads the surface from the current mPlaybackView, so the view field must still be
            // set when this callback fires.
            mPlaybackSurface = mPlaybackView!!.holder.surface
            player.mPlaybackSurface = mPlaybackSurface
            player.play()
        }

        override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
            mWidth = width
            mHeight = height
        }

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
            Timber.i("surfaceDestroyed")
            mPlaybackSurface = null
            // Pairs with the shutdown in onStop; a new surface from createPlaybackSurface starts
            // play() again.
            player.shutdown()
        }
    }

    companion object {
        private const val UI_ANIMATION_DELAY = 300
    }
}
