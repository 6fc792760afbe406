package us.pelvarex.android.drone.utils;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import androidx.preference.PreferenceManager;

import us.pelvarex.android.drone.DroneStore;
import us.pelvarex.android.drone.R;

/**
 * The stream settings the dashboard and the streamer service read when a cast starts.
 */
public final class SettingsUtils {

    private SettingsUtils() {
    }

    /** Whether the stream carries audio, as the stream settings sheet stores it. */
    public static boolean audioOn(Context context) {
        return DroneStore.INSTANCE.isAudioOn();
    }

    public static String videoType(Context context) {
        return MediaFormat.MIMETYPE_VIDEO_AVC;
    }

    public static int preferredMic(Context context) {
        return MediaRecorder.AudioSource.MIC;
    }

    public static int sampleRate(Context context) {
        return 44100;
    }

    public static int channelCount(Context context) {
        return 1;
    }

    /** Whether the cast is also recorded, read from the same preference as the dashboard reads. */
    public static boolean record(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.pref_mp4rec_key),
                Boolean.parseBoolean(context.getString(R.string.pref_mp4rec_default)));
    }
}
