/*
 * Stand-in for the Larix player SDK (com.wmspanel.libsldp), which is not served here. Written
 * from this project's only caller, lets/player/LarixPlayer.kt.
 *
 * What it does: createStream checks the URL it is given; no network connection is opened and
 * nothing is decoded or drawn on the surface (there is no media server on this machine).
 *  - A well-formed rtmp:// or rtmps:// URL (a host, and at least an application and a stream name
 *    in the path) gets onConnectionStateChanged with INITIALIZED, CONNECTED, SETUP, then PLAY
 *    (STATUS.SUCCESS, empty details), then onPlaybackStateChanged with BUFFERING, UPDATING_VIDEO
 *    (the video size is now known: getSize() returns STREAM_WIDTH x STREAM_HEIGHT), then PLAYING.
 *  - Any other URL gets one onConnectionStateChanged with DISCONNECTED, STATUS.CONN_FAIL and
 *    details {"error": reason}.
 * Each callback is posted on its own to the listener's getHandler() (the main looper when that
 * is null). Callbacks not yet delivered are dropped once the stream is released.
 */
package com.wmspanel.libsldp;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.wmspanel.libstream.Streamer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class SldpPlayer {

    /** The frame size reported for every stream, since the stand-in decodes no video. */
    public static final int STREAM_WIDTH = 1280;
    public static final int STREAM_HEIGHT = 720;

    public enum MODE { AUDIO_VIDEO }

    public enum CONNECTION_STATE { INITIALIZED, CONNECTED, SETUP, PLAY, STEADY_SUPPORT_CHECK, DISCONNECTED }

    public enum STATUS { SUCCESS, CONN_FAIL, HANDSHAKE_FAIL, AUTH_FAIL, STEADY_UNSUPPORTED, CODEC_ERROR, NO_DATA }

    public enum PLAYBACK_STATE { BUFFERING, UPDATING_VIDEO, PLAYING, FAILED }

    /** Video frame size; ratio is width / height. */
    public static final class Size {
        public final int width;
        public final int height;
        public final double ratio;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
            this.ratio = height == 0 ? 0.0 : (double) width / height;
        }
    }

    public interface PlayerListener {
        /** The Handler every callback is posted to; null means the main looper. */
        Handler getHandler();

        /** details is never null: empty on success, {"error": reason} on failure. */
        void onConnectionStateChanged(int connectionId, CONNECTION_STATE state, STATUS status, JSONObject details);

        void onPlaybackStateChanged(PLAYBACK_STATE state, STATUS status, String message);

        void onRtmpMeta(int connectionId, JSONObject metadata);

        void onIcyMeta(int connectionId, byte[] data);
    }

    private PlayerListener listener;
    private Surface surface;
    private Size size;
    private final Set<Integer> openStreams = new HashSet<>();
    private int nextStreamId = 1;

    public SldpPlayer() {
    }

    public synchronized void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Where video would be drawn; the stand-in draws nothing. */
    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** The video size once UPDATING_VIDEO has been reported, else null. */
    public synchronized Size getSize() {
        return size;
    }

    /** Opens a stream from url and returns its id (1, 2, ...). */
    public int createStream(PlayerConfig config, String url) {
        if (config == null) throw new IllegalArgumentException("config is null");
        final int id;
        synchronized (this) {
            id = nextStreamId++;
            openStreams.add(id);
        }
        String problem = Streamer.problemWithUrl(url);
        if (problem != null) {
            JSONObject details = new JSONObject();
            try {
                details.put("error", problem);
            } catch (JSONException ignored) {
                // "error" is a valid key and problem is a string.
            }
            post(id, () -> {
                synchronized (SldpPlayer.this) {
                    openStreams.remove(id);
                }
                PlayerListener l = currentListener();
                if (l != null) l.onConnectionStateChanged(id, CONNECTION_STATE.DISCONNECTED, STATUS.CONN_FAIL, details);
            });
            return id;
        }
        for (CONNECTION_STATE state : new CONNECTION_STATE[]{
                CONNECTION_STATE.INITIALIZED, CONNECTION_STATE.CONNECTED,
                CONNECTION_STATE.SETUP, CONNECTION_STATE.PLAY}) {
            post(id, () -> {
                PlayerListener l = currentListener();
                if (l != null) l.onConnectionStateChanged(id, state, STATUS.SUCCESS, new JSONObject());
            });
        }
        post(id, () -> playbackState(PLAYBACK_STATE.BUFFERING));
        post(id, () -> {
            synchronized (SldpPlayer.this) {
                size = new Size(STREAM_WIDTH, STREAM_HEIGHT);
            }
            playbackState(PLAYBACK_STATE.UPDATING_VIDEO);
        });
        post(id, () -> playbackState(PLAYBACK_STATE.PLAYING));
        return id;
    }

    /** Closes a stream; its callbacks not yet delivered are dropped. */
    public synchronized void releaseConnection(int connectionId) {
        openStreams.remove(connectionId);
    }

    /** Closes every stream and lets go of the listener and surface. */
    public synchronized void release() {
        openStreams.clear();
        listener = null;
        surface = null;
        size = null;
    }

    private void playbackState(PLAYBACK_STATE state) {
        PlayerListener l = currentListener();
        if (l != null) l.onPlaybackStateChanged(state, STATUS.SUCCESS, "");
    }

    private synchronized PlayerListener currentListener() {
        return listener;
    }

    /** Posts task to the listener's handler; it runs only while stream id is still open. */
    private void post(final int id, final Runnable task) {
        PlayerListener l = currentListener();
        Handler handler = l != null ? l.getHandler() : null;
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            synchronized (SldpPlayer.this) {
                if (!openStreams.contains(id)) return;
            }
            task.run();
        });
    }
}
