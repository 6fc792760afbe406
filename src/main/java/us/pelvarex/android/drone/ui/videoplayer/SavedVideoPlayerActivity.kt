/*
 * Plays a saved video once a presigned URL for it has been fetched. onCreate builds the player and
 * subscribes to the shared evidenceToPlay stream. Each model with a positive id starts an Api
 * request whose result is observed on the main thread. On success it hides the message container
 * and starts playback; on failure it logs and finishes the activity. onDestroy disposes both
 * subscriptions, pushes the placeholder model and releases the player.
 */
package us.pelvarex.android.drone.ui.videoplayer

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import us.pelvarex.android.drone.databinding.ActivitySavedVideoPlayerBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsSavedStreamsViewModel
import us.pelvarex.android.drone.ui.model.StreamListItemModel
import us.pelvarex.android.drone.ui.savedstreams.SavedStreamsViewModel
import us.pelvarex.lets4.lib.networking.Api

@AndroidEntryPoint
class SavedVideoPlayerActivity : Hilt_SavedVideoPlayerActivity() {

    private lateinit var binding: ActivitySavedVideoPlayerBinding
    val viewModel: SavedStreamsViewModel by viewModels()
    /**
     * Holds the latest presigned-URL request; each new emission replaces this reference.
     */
    var disposable : Disposable? = null
    /**
     * RxJava 3 subscription, a separate Disposable type from the RxJava 2 request.
     */
    var disposableV3 : io.reactivex.rxjava3.disposables.Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySavedVideoPlayerBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // The player stays on the view from here until its release in onDestroy, and playVideo
        // relies on it.
        binding.videoView.player = SimpleExoPlayer.Builder(this).build()
        binding.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        disposableV3 = LetsSavedStreamsViewModel.evidenceToPlay.subscribe{
            Timber.e("OBSERVING NEW VALUE: $it")
            // Null emissions are skipped, and ids of zero or below, like the -1 placeholder, are
            // only logged.
            it?.let{ evidenceModel ->
                if (evidenceModel.id > 0) {
                    // The request runs asynchronously, and observing on the main thread lets its
                    // callbacks update views.
                    disposable = Api.getInstance().getPresignedUrlAsync(evidenceModel.productId, evidenceModel.id)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                            hideLoadingView()
                            playVideo(response.url!!)
                        }, { error ->
                            Api.getErrorMessage(error)
                            Timber.e(error)
                            // A failed request closes the screen rather than showing an error.
                            finish()
                        })
                } else {
                    Timber.w("Got empty evidence model")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops late callbacks from reaching the views of a destroyed activity.
        if(disposable!=null){
            if(!disposable!!.isDisposed){
                disposable!!.dispose()
            }
        }
        if(disposableV3!=null){
            if(!disposableV3!!.isDisposed){
                disposableV3!!.dispose()
            }
        }
        // Emit a placeholder model (id -1) so later subscribers ignore it
        LetsSavedStreamsViewModel.evidenceToPlay.accept(StreamListItemModel(-1,-1,"","",""))
        binding.videoView.player?.release()
    }
    private fun playVideo(url: String) {
        Timber.e("Playing: " + url)
        Timber.e("SHOW CONTROSL: ${binding.videoView.controllerAutoShow}")
        // The item is set, then prepared so the player loads it, then played.
        val mediaItem = MediaItem.fromUri(url)
        binding.videoView.player?.setMediaItem(mediaItem)
        binding.videoView.player?.prepare()
        binding.videoView.player?.play()
    }


    private fun showLoadingView() {
        binding.messageContainer.visibility = View.VISIBLE
        binding.videoContainer.visibility = View.GONE
    }

    private fun hideLoadingView() {
        binding.messageContainer.visibility = View.GONE
        binding.videoContainer.visibility = View.VISIBLE
    }

}
