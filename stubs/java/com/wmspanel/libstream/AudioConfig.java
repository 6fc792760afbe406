/*
 * Stand-in for the Larix streaming SDK's AudioConfig (com.wmspanel.libstream), which is not
 * served here. Holds the audio settings that ui/dashboard/DashboardFragment.kt fills in; the
 * stand-in Streamer captures and encodes nothing.
 */
package com.wmspanel.libstream;

public class AudioConfig {
    /** One of android.media.MediaRecorder.AudioSource.*. */
    public int audioSource;
    /** Bits per second. */
    public int bitRate;
    /** Samples per second, e.g. 44100. */
    public int sampleRate;
    /** 1 (mono) or 2 (stereo). */
    public int channelCount;
}
