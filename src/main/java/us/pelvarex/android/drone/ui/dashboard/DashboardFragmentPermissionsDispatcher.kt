/*
 * Gates three dashboard actions behind runtime permissions and routes the system's answer back to
 * the matching action or denial handler. Each action pairs a permission array with a request code.
 * Its WithPermissionCheck function runs the action at once when every permission is already held,
 * and otherwise asks the fragment to request them. The fragment's permission-result callback has
 * to pass the request code and grant results to onRequestPermissionsResult here, which uses the
 * code to choose between the action, its never-ask-again handler and its denied handler.
 */
package us.pelvarex.android.drone.ui.dashboard

import android.Manifest

import permissions.dispatcher.PermissionUtils

private val PERMISSION_LAUNCHAUDIO = arrayOf(
        Manifest.permission.RECORD_AUDIO
)
/**
 * Request codes 0, 1 and 2 must stay distinct, because the result dispatcher tells the three flows
 * apart only by this number.
 */
private const val REQUEST_LAUNCHAUDIO = 0

internal fun DashboardFragment.launchAudioWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_LAUNCHAUDIO)) {
        launchAudio()
    } else {
        requestPermissions(PERMISSION_LAUNCHAUDIO, REQUEST_LAUNCHAUDIO)
    }
}

/**
 * Both permissions are checked together, so lacking either one requests the pair, and a refusal
 * sends the flow down a denial path.
 */
private val PERMISSION_LAUNCHAUDIORECORD = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
)
private const val REQUEST_LAUNCHAUDIORECORD = 1

internal fun DashboardFragment.launchAudioRecordWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_LAUNCHAUDIORECORD)) {
        launchAudioRecord()
    } else {
        requestPermissions(PERMISSION_LAUNCHAUDIORECORD, REQUEST_LAUNCHAUDIORECORD)
    }
}

private val PERMISSION_LAUNCHRECORD = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
)
private const val REQUEST_LAUNCHRECORD = 2

internal fun DashboardFragment.launchRecordWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_LAUNCHRECORD)) {
        launchRecord()
    } else {
        requestPermissions(PERMISSION_LAUNCHRECORD, REQUEST_LAUNCHRECORD)
    }
}

internal fun DashboardFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // A request code other than these three matches no branch and is ignored.
    when (requestCode) {
        REQUEST_LAUNCHAUDIO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                launchAudio()
            } else {
                // After a denial, having no rationale to show is taken to mean the user chose
                // never to be asked again; otherwise the denial counts as an ordinary refusal.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_LAUNCHAUDIO)) {
                    onNeverAskAgainAudio()
                } else {
                    onDeniedAudio()
                }
            }
        }
        REQUEST_LAUNCHAUDIORECORD -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                launchAudioRecord()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_LAUNCHAUDIORECORD)) {
                    onNeverAskAgainAudioRecord()
                } else {
                    onDeniedAudioRecord()
                }
            }
        }
        REQUEST_LAUNCHRECORD -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                launchRecord()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_LAUNCHRECORD)) {
                    onNeverAskAgainRecord()
                } else {
                    onDeniedRecord()
                }
            }
        }
    }
}
