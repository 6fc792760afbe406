/*
 * Stand-in for the Larix streaming SDK's VideoConfig (com.wmspanel.libstream), which is not
 * served here. Holds the encoder settings that ui/dashboard/DashboardFragment.kt fills in; the
 * stand-in Streamer encodes nothing, it only requires a videoSize.
 */
package com.wmspanel.libstream;

public class VideoConfig {
    /** Frame size in pixels. */
    public Streamer.Size videoSize;
    /** Bits per second. */
    public int bitRate;
    /** Encoder MIME type, e.g. "video/avc" (android.media.MediaFormat.MIMETYPE_VIDEO_AVC). */
    public String type;
    /** Seconds between key frames. */
    public int keyFrameInterval;
    /** One of MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_*. */
    public int bitRateMode;
}
