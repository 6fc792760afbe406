/*
 * Shows the streaming dashboard and turns its buttons into screen-capture broadcasts run by
 * StreamerService. The fragment starts the service when its view is built and binds to it between
 * onStart and onStop. It keeps mService only while connected, and every capture path checks that
 * reference before use. Pressing play walks a chain: runtime permissions through
 * PermissionsDispatcher, then the system screen-capture consent, then onActivityResult, which
 * builds audio and video configs from DroneStore and SettingsUtils and calls startScreenCast.
 * LiveData from the activity-scoped DashboardViewModel drives the visible state, navigation,
 * dialogs, viewer counts and share link, while PilotDashboardViewModel's stream state is set
 * directly.
 */
package us.pelvarex.android.drone.ui.dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Shader
import android.media.MediaCodecInfo
import android.media.projection.MediaProjectionManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast

import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.wmspanel.libstream.AudioConfig
import com.wmspanel.libstream.Streamer
import com.wmspanel.libstream.VideoConfig

import dagger.hilt.android.AndroidEntryPoint

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

import timber.log.Timber

import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.DashboardFlightLogMessageLayoutBinding
import us.pelvarex.android.drone.databinding.FragmentDashboardBinding
import us.pelvarex.android.drone.lets.viewmodels.DroneStreamState
import us.pelvarex.android.drone.lets.viewmodels.PilotDashboardViewModel
import us.pelvarex.android.drone.navigation.DialogDestination
import us.pelvarex.android.drone.navigation.PreFlightInfoDestination
import us.pelvarex.android.drone.navigation.ShareStreamDestination
import us.pelvarex.android.drone.navigation.StreamSettingsDestination
import us.pelvarex.android.drone.service.StreamerService
import us.pelvarex.android.drone.stream.Connection
import us.pelvarex.android.drone.ui.home.HomeFragment
import us.pelvarex.android.drone.utils.BranchHelper
import us.pelvarex.android.drone.utils.SettingsUtils
import us.pelvarex.android.drone.widget.drawable.TileDrawable
import us.pelvarex.android.drone.widget.extensions.isDarkTheme
import us.pelvarex.android.drone.widget.extensions.makeLinks
import us.pelvarex.lets4.lib.core.LoginStore

@AndroidEntryPoint
@RuntimePermissions
class DashboardFragment : Hilt_DashboardFragment(), StreamerService.Listener {
    /**
     * Scoped to the host activity, so every fragment of that activity that asks for
     * DashboardViewModel this way gets the same instance and the same LiveData.
     */
    private val dashboardViewModel: DashboardViewModel by activityViewModels()
    private lateinit var binding: FragmentDashboardBinding
    private lateinit var messageLayoutBinding: DashboardFlightLogMessageLayoutBinding
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; it is null whenever no
     * binding is live, which is why the capture paths test it first.
     */
    private var mService: StreamerService? = null
    /**
     * Created together with mServiceIntent in larixCreate, which runs from onCreateView; both must
     * exist before onStart binds and onStop unbinds with them.
     */
    private lateinit var mServiceConnection: ServiceConnection
    private lateinit var mServiceIntent: Intent
    /**
     * Last toast shown by showToast, kept so that a new message can cancel the previous one
     * instead of queueing behind it.
     */
    private var mToast: Toast? = null
    /**
     * Main-thread handler that getHandler gives to the service through the Listener interface.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDashboardBinding.inflate(inflater)
        // Binds the included flight-log message layout separately so that its close and view-log
        // buttons can be reached.
        messageLayoutBinding = DashboardFlightLogMessageLayoutBinding.bind(binding.dashboardFlightLogMessageLayout.root)
        // Starts the streaming service here, before onStart binds to it; the bind passes flags 0,
        // so it does not create the service itself.
        larixCreate()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the light theme gets the tiled background image; in the dark theme the view keeps
        // whatever the layout sets.
        if (!resources.isDarkTheme()) {
            binding.dashboardBackground.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_main_bg)!!
                .let { TileDrawable(it, Shader.TileMode.REPEAT) })
        }
        observeNavigation()
        observeStreamState()
        observeLoadingState()
        observeViewers()
        observeViewerPin()
        // Starts the limit text at 0 before any viewer state arrives; upgradePlanSpanString then
        // turns its "Upgrade plan." part into a link.
        binding.dashboardViewersLimit.text = getString(R.string.viewers_limit, 0)
        upgradePlanSpanString()
        initListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        binding.dashboardShareLinkEdittext.setOnClickListener {
            val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The field holds the viewer pin, not a URL; BranchHelper.getLink turns that pin into
            // the link that is copied.
            val clip = ClipData.newPlainText("label", BranchHelper.getLink(binding.dashboardShareLinkEdittext.text.toString()))
            clipboardManager.setPrimaryClip(clip)
            Toast.makeText(requireContext(), "Copied!", Toast.LENGTH_SHORT).show()
        }

        binding.dashboardStartStopBtn.setOnClickListener {
            // Button taps only forward to the view model; the screen changes that follow arrive
            // through the observers set up in onViewCreated.
            dashboardViewModel.startStream()
        }

        binding.dashboardStopBtn.setOnClickListener {
            dashboardViewModel.stopStreamPressed()
        }

        binding.dashboardShareBtn.setOnClickListener {
            dashboardViewModel.shareStream()
        }

        // A method reference is used so that pauseWithoutListener and
        // playButtonStateWithoutListener can detach and reattach the same handler.
        binding.dashboardPauseBtn.setOnCheckedChangeListener(::onPauseCheckListener)

        binding.dashboardSettingsBtn.setOnClickListener {
            dashboardViewModel.onStreamSettingsPressed()
        }

        messageLayoutBinding.flightLogViewLogBtn.setOnClickListener {
        }

        messageLayoutBinding.flightLogCloseBtn.setOnClickListener {
            // Closing the flight-log message reports the stream as idle to the view model.
            dashboardViewModel.onStreamIdle()
        }
    }

    /**
     * Handles user toggles of the pause button; changes made in code bypass it through the
     * WithoutListener helpers. Checking starts the capture chain, which can fail and uncheck the
     * button again. Unchecking stops a running broadcast and calls the service's startForeground.
     * It then sets PAUSED even when no service is bound or nothing was broadcasting.
     */
    private fun onPauseCheckListener(button: CompoundButton, isChecked: Boolean) {
        // true is Play and else Pause
        if (isChecked) {
            startScreenCapture()
        } else {
            mService?.apply {
                if (isBroadcastOn) {
                    stopScreenCast()
                    startForeground()
                } else {
                    Timber.i("Skip stopping because broadcast is off")
                }
            }
            PilotDashboardViewModel.setStreamState(DroneStreamState.PAUSED)
        }
    }

    /**
     * Applies the link span to whatever text the limit view holds now, so it must run again after
     * each setText on that view, as observeViewers does. getColor with a theme needs API 23, so
     * older versions use the one-argument form.
     */
    private fun upgradePlanSpanString() {
        binding.dashboardViewersLimit.makeLinks(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                resources.getColor(R.color.colorMainBlue, requireActivity().theme)
            else
                resources.getColor(R.color.colorMainBlue),
            Pair("Upgrade plan.", View.OnClickListener {
                Toast.makeText(
                    requireContext(),
                    "Upgrade plan",
                    Toast.LENGTH_SHORT
                ).show()
            })
        )
    }

    private fun observeStreamState() {
        dashboardViewModel.streamState.observe(viewLifecycleOwner) {
            it?.let {
                // Stopped resets to the idle layout, stops the viewer-limit checks, unchecks pause
                // without firing its listener and stops any screen cast; every other state shows
                // the running layout.
                if (it is Stopped) {
                    binding.dashboardStreamIdleGroup.visibility = View.VISIBLE
                    binding.dashboardStreamRunningGroup.visibility = View.INVISIBLE
                    binding.dashboardDroneImage.setImageResource(R.drawable.ic_dashboard_drone)
                    binding.dashboardViewersLimit.visibility = View.INVISIBLE
                    messageLayoutBinding.root.visibility = View.GONE
                    PilotDashboardViewModel.stopCheckingViewerLimit()
                    pauseWithoutListener()
                    mService?.apply {
                        stopScreenCast()
                        startForeground()
                    }
                } else {
                    binding.dashboardStreamIdleGroup.visibility = View.GONE
                    binding.dashboardStreamRunningGroup.visibility = View.VISIBLE
                    binding.dashboardDroneImage.setImageResource(R.drawable.ic_dashboard_drone_started)
                    messageLayoutBinding.root.visibility = View.GONE
                    // The pause button follows the state here with its listener detached, so
                    // syncing the UI never starts or stops capture.
                    if (it is Paused) {
                        pauseWithoutListener()
                    } else if (it is Streaming) {
                        playButtonStateWithoutListener()
                    }
                    // The viewer limit text is shown only when the login's org type equals 1.
                    if (LoginStore.getOrgType() == 1) {
                        binding.dashboardViewersLimit.visibility = View.VISIBLE
                    } else {
                        binding.dashboardViewersLimit.visibility = View.INVISIBLE
                    }
                    // Viewer-limit checks run in any running state except Paused, where they stop.
                    if (it is Paused) {
                        PilotDashboardViewModel.stopCheckingViewerLimit()
                    } else {
                        PilotDashboardViewModel.startCheckingViewerLimit()
                    }

                }
            }
        }
    }

    private fun setStreamButtonsEnabled(isEnable: Boolean) {
        binding.dashboardStartStopBtn.isEnabled = isEnable
        binding.dashboardPauseBtn.isEnabled = isEnable
        binding.dashboardShareBtn.isEnabled = isEnable
        binding.dashboardShareLinkEdittext.isEnabled = isEnable
        binding.dashboardStopBtn.isEnabled = isEnable
    }

    private fun observeNavigation() {
        dashboardViewModel.navigation.observe(viewLifecycleOwner) {
            it?.let { destination ->
                when (destination) {
                    is PreFlightInfoDestination -> {
                        findNavController().navigate(R.id.navigation_pre_flight_info_bottom_sheet)
                    }
                    is ShareStreamDestination -> {
                        // Shares the same pin-based link that the copy action uses, through the
                        // system chooser.
                        ShareCompat.IntentBuilder.from(requireActivity())
                            .setType("text/plain")
                            .setChooserTitle("Share stream")
                            .setSubject("View My Drone Stream")
                            .setText(BranchHelper.getLink(binding.dashboardShareLinkEdittext.text.toString()))
                            .startChooser()
                    }
                    is StreamSettingsDestination -> {
                        findNavController().navigate(R.id.navigation_stream_settings_bottom_sheet)
                    }
                    is DialogDestination -> {
                        // Routes are plain strings; a route matching none of these three shows
                        // nothing.
                        when (destination.dialogRoute) {
                            "DIALOG_ROUTE_NEW_STREAM" -> {
                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(R.string.warning)
                                    .setMessage(R.string.stream_started_dialog_message)
                                    .setPositiveButton(R.string.ok) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .show()
                            }
                            "DIALOG_ROUTE_STOP_STREAM_WARNING" -> {
                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(R.string.warning)
                                    .setMessage(R.string.stopping_stream_dialog_message)
                                    .setPositiveButton(R.string.ok) { _, _ ->
                                        dashboardViewModel.onStreamStopConfirmed()
                                    }
                                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .show()
                            }
                            "DIALOG_ROUTE_MAXIMUM_DRONES_NUMBER_WARNING" -> {
                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(R.string.warning)
                                    .setMessage(R.string.maximum_drones_reached_dialog_message)
                                    .setPositiveButton(R.string.ok) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observeViewerPin() {
        dashboardViewModel.viewerPin.observe(viewLifecycleOwner) { code ->
            code?.let {
                // Creates the link for the pin first; the field then holds the raw pin, which copy
                // and share later convert with getLink.
                BranchHelper.createLink(it, requireContext())
                binding.dashboardShareLinkEdittext.setText(it)
            }
        }
    }

    private fun observeLoadingState() {
        dashboardViewModel.loadingState.observe(viewLifecycleOwner) { state ->
            state?.let {
                // While loading, the start button is emptied and disabled, so the progress bar is
                // the only feedback and taps cannot repeat the request.
                if (it) {
                    binding.progressBarLoader.visibility = View.VISIBLE
                    binding.dashboardStartStopBtn.text = ""
                    binding.dashboardStartStopBtn.isEnabled = false
                } else {
                    binding.dashboardStartStopBtn.isEnabled = true
                    binding.progressBarLoader.visibility = View.GONE
                    binding.dashboardStartStopBtn.text = getString(R.string.start_stream)
                }
            }

        }
    }

    private fun observeViewers() {
        dashboardViewModel.viewerState.observe(viewLifecycleOwner) {
            // Viewer state is destructured as amount, then limit. A limit of 0 or less leaves the
            // limit text untouched. For example, amount 5 with limit 5 shows the reached message,
            // and amount 3 with limit 5 shows the limit of 5.
            it?.let { (viewersAmount, viewersLimit) ->
                if (viewersLimit > 0) {
                    if (viewersAmount >= viewersLimit) {
                        binding.dashboardViewersLimit.text = getString(R.string.viewers_limit_reached)
                    } else {
                        binding.dashboardViewersLimit.text = getString(R.string.viewers_limit, viewersLimit)
                    }
                    // setText drops the earlier span, so the link is applied again.
                    upgradePlanSpanString()
                }
                // Only exactly one viewer uses the singular string; 0 and every larger count use
                // the plural.
                if (viewersAmount == 1) {
                    binding.dashboardViewersAmount.text = getString(R.string.viewers_amount, viewersAmount)
                } else {
                    binding.dashboardViewersAmount.text = getString(R.string.viewers_amount_plural, viewersAmount)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Binds with flags 0, so this call does not create the service; larixCreate has already
        // started it.
        requireContext().bindService(mServiceIntent, mServiceConnection, 0)
    }

    override fun onStop() {
        super.onStop()
        // Drops the listener before unbinding so that the service holds no reference to a stopped
        // fragment.
        mService?.let { it.setListener(null) }
        requireContext().unbindService(mServiceConnection)
    }

    /**
     * Builds the service intent and connection, then starts the service; from API 26 on,
     * startForegroundService is used so that the service may go to the foreground.
     */
    private fun larixCreate() {
        mServiceIntent = Intent(requireContext(), StreamerService::class.java)
        mServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                Timber.d("STREAM SERVICE onServiceConnected")
                mService = (service as StreamerService.LocalBinder).getService()
                mService!!.setListener(this@DashboardFragment)
                // Puts the service in the foreground once connected; requestMediaProjection and
                // onActivityResult refuse to continue unless isRunningForeground is true.
                mService!!.startForeground()
                // Brings the shared stream state in line with the service. A live broadcast forces
                // STREAMING, and a stopped broadcast turns a leftover STREAMING into PAUSED. Other
                // combinations are left alone.
                if (mService!!.isBroadcastOn && PilotDashboardViewModel.streamState.value != DroneStreamState.STREAMING) {
                    PilotDashboardViewModel.streamState.accept(DroneStreamState.STREAMING)
                } else if (!mService!!.isBroadcastOn && PilotDashboardViewModel.streamState.value == DroneStreamState.STREAMING) {
                    PilotDashboardViewModel.setStreamState(DroneStreamState.PAUSED)
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                Timber.d("STREAM SERVICE onServiceDisconnected")
                // Called only when the service connection is lost unexpectedly; the unbind in
                // onStop does not trigger it.
                mService = null
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requireContext().startService(mServiceIntent)
        } else {
            requireContext().startForegroundService(mServiceIntent)
        }
    }

    /**
     * Requested when both audio and MP4 recording are on. The WithPermissionCheck wrappers run
     * this method only after the grant; otherwise they reach the matching denied or
     * never-ask-again handler.
     */
    @NeedsPermission(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun launchAudioRecord() {
        requestMediaProjection()
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    fun launchAudio() {
        requestMediaProjection()
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun launchRecord() {
        requestMediaProjection()
    }

    /**
     * Decides which permission set to request before asking for screen capture; every branch ends
     * in requestMediaProjection.
     */
    fun startScreenCapture() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        val audio = SettingsUtils.audioOn(requireContext())

        // Above Android P, that is API 29 and later, only the microphone permission is requested
        // and the MP4 recording preference is not read.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (audio) {
                launchAudioWithPermissionCheck()
            } else {
                requestMediaProjection()
            }
        } else {
            val mp4Rec = prefs.getBoolean(
                getString(R.string.pref_mp4rec_key),
                getString(R.string.pref_mp4rec_default).toBoolean()
            )
            // On P and below, audio on with recording off calls launchAudioWithPermissionCheck,
            // and both off go straight to requestMediaProjection.
            if (audio && mp4Rec) {
                launchAudioRecordWithPermissionCheck()
            } else if (audio) {
                launchAudioWithPermissionCheck()
            } else if (mp4Rec) {
                launchRecordWithPermissionCheck()
            } else {
                requestMediaProjection()
            }
        }
    }

    private fun requestMediaProjection() {
        Timber.d("requestMediaProjection")
        // The service must be bound and in the foreground before consent is asked; otherwise the
        // pause button is unchecked quietly so that it shows paused again.
        if (mService == null || !mService!!.isRunningForeground) {
            Timber.e("IS SERVICE NULL? ${mService == null}")
            pauseWithoutListener()
            showToast(R.string.service_not_ready)
            return
        }
        val mediaProjectionManager =
            requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The consent result comes back through onActivityResult under REQUEST_MEDIA_PROJECTION.
        startActivityForResult(
            mediaProjectionManager.createScreenCaptureIntent(),
            REQUEST_MEDIA_PROJECTION
        )
    }

    /**
     * Unchecks the pause button with its listener detached, so the change does not run
     * onPauseCheckListener, which would stop a cast or set PAUSED again. Returns early when the
     * button is already unchecked.
     */
    private fun pauseWithoutListener() {
        if (!binding.dashboardPauseBtn.isChecked) return
        binding.dashboardPauseBtn.setOnCheckedChangeListener(null)
        binding.dashboardPauseBtn.isChecked = false
        binding.dashboardPauseBtn.setOnCheckedChangeListener(::onPauseCheckListener)
    }

    /**
     * Mirror of pauseWithoutListener: it checks the button quietly and returns early when it is
     * already checked.
     */
    private fun playButtonStateWithoutListener() {
        if (binding.dashboardPauseBtn.isChecked) return
        binding.dashboardPauseBtn.setOnCheckedChangeListener(null)
        binding.dashboardPauseBtn.isChecked = true
        binding.dashboardPauseBtn.setOnCheckedChangeListener(::onPauseCheckListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks run in order: service bound and in the foreground, user consent granted, network
        // connected, DroneStore connection present. Any failure unchecks the pause button, shows a
        // toast and starts nothing.
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // The service is checked again because it may have disconnected while the consent
            // screen was shown.
            if (mService == null || !mService!!.isRunningForeground) {
                pauseWithoutListener()
                showToast(R.string.service_not_ready)
                return
            }
            if (resultCode != Activity.RESULT_OK) {
                pauseWithoutListener()
                showToast(R.string.projection_cancelled)
                return
            }
            if (!isConnected()) {
                pauseWithoutListener()
                showToast(R.string.not_connected)
                return
            }
            val connection: Connection? = DroneStore.connection
            if (connection == null) {
                pauseWithoutListener()
                showToast("Could not find a connection. Please try again.")
                return
            }
            val displayMetrics = DisplayMetrics()
            // The activity window's display metrics give the screen size for getSize and the
            // density passed to startScreenCast.
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val frameRate: Int = DroneStore.framerate
            val videoConfig = VideoConfig()
            videoConfig.videoSize =
                getSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
            // DroneStore keeps the bitrate in kbps, so 2500 becomes 2,500,000.
            videoConfig.bitRate = DroneStore.bitrateKbps * 1000
            videoConfig.type = SettingsUtils.videoType(requireContext())
            videoConfig.keyFrameInterval = 1
            videoConfig.bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR
            val audioConfig = AudioConfig()
            audioConfig.audioSource = SettingsUtils.preferredMic(requireContext())
            // The audio bitrate is fixed; only the source, sample rate and channel count come from
            // settings.
            audioConfig.bitRate = 22000
            audioConfig.sampleRate = SettingsUtils.sampleRate(requireContext())
            audioConfig.channelCount = SettingsUtils.channelCount(requireContext())
            // The audio mode follows the same setting that decided in startScreenCapture whether
            // the microphone permission was requested.
            val mode: Streamer.MODE = if (SettingsUtils.audioOn(requireContext())) {
                Streamer.MODE.AUDIO_VIDEO
            } else {
                Streamer.MODE.VIDEO_ONLY
            }
            mService!!.startScreenCast(
                resultCode,
                data,
                displayMetrics.densityDpi,
                connection,
                audioConfig,
                videoConfig,
                mode,
                frameRate
            )
        }
    }

    /**
     * Chooses the encoder size. The screen dimensions are first swapped into landscape order, so
     * width is the larger one. A DroneStore.resolution of 240, 480, 720 or 1080 picks that preset;
     * any other value picks the largest preset that fits the screen. For example, a 1080x2340
     * screen becomes 2340x1080, which fits 1920x1080. With the rotate preference on, the two sides
     * swap, giving 1080x1920.
     */
    private fun getSize(screenW: Int, screenH: Int): Streamer.Size {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        var wv = screenW
        var hv = screenH
        if (hv > wv) {
            val t = hv
            hv = wv
            wv = t
        }
        val selectedResolution = DroneStore.resolution
        val defaultSelectedSize: Streamer.Size = when (selectedResolution) {
            240 -> Streamer.Size(320, 240)
            480 -> Streamer.Size(720, 480)
            720 -> Streamer.Size(1280, 720)
            1080 -> Streamer.Size(1920, 1080)
            else -> if (wv >= 1920 && hv >= 1080) {
                Streamer.Size(1920, 1080)
            } else if (wv >= 1280 && hv >= 720) {
                Streamer.Size(1280, 720)
            } else if (wv >= 720 && hv >= 480) {
                Streamer.Size(720, 480)
            } else {
                Streamer.Size(320, 240)
            }
        }
        val rotateVideo = prefs.getBoolean(
            getString(R.string.pref_rotate_key),
            getString(R.string.pref_rotate_default).toBoolean()
        )
        return if (rotateVideo) Streamer.Size(
            defaultSelectedSize.height,
            defaultSelectedSize.width
        ) else defaultSelectedSize
    }

    /**
     * Each denied handler quietly unchecks the pause button and says which permission was refused;
     * the never-ask-again handlers below do the same with their permanent-denial messages.
     */
    @OnPermissionDenied(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onDeniedAudioRecord() {
        pauseWithoutListener()
        showToast(R.string.permission_denied)
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    fun onDeniedAudio() {
        pauseWithoutListener()
        showToast(R.string.mic_denied)
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onDeniedRecord() {
        pauseWithoutListener()
        showToast(R.string.storage_denied)
    }

    @OnNeverAskAgain(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onNeverAskAgainAudioRecord() {
        pauseWithoutListener()
        showToast(R.string.permission_permanently_denied)
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    fun onNeverAskAgainAudio() {
        pauseWithoutListener()
        showToast(R.string.permission_permanently_denied)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onNeverAskAgainRecord() {
        pauseWithoutListener()
        showToast(R.string.storage_permanently_denied)
    }

    /**
     * Cancels the previous toast first so that quick failures replace each other rather than
     * queue.
     */
    private fun showToast(resId: Int) {
        if (mToast != null) mToast!!.cancel()
        mToast = Toast.makeText(requireContext(), resId, Toast.LENGTH_LONG)
        mToast!!.show()
    }

    private fun showToast(text: String) {
        if (mToast != null) mToast!!.cancel()
        mToast = Toast.makeText(requireContext(), text, Toast.LENGTH_LONG)
        mToast!!.show()
    }

    /**
     * True only when an active network exists and reports itself connected; having no network
     * counts as offline.
     */
    private fun isConnected(): Boolean {
        val cm =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * Supplies the main-looper handler that StreamerService.Listener asks for.
     */
    override fun getHandler(): Handler {
        Timber.d("getHandler")
        return mHandler
    }

    override fun onScreenCastStop() {
        Timber.d("onScreenCastStop")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to the PermissionsDispatcher routing function, which runs the
        // matching granted, denied or never-ask-again method.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Request code that onActivityResult matches to recognise the screen-capture consent result.
     */
    val REQUEST_MEDIA_PROJECTION = 1

    override fun onResume() {
        super.onResume()
        HomeFragment.checkIfOpenedFromLink(this)
    }
}
