/*
 * Stand-in for the Larix streaming SDK (com.wmspanel.libstream), which is not served here.
 * Written from this project's callers only (utils/StorageUtils.java, ui/dashboard/DashboardFragment.kt,
 * stream/Connection.java) plus the least a service needs: connect to a URL, hear about the
 * connection on the listener's Handler, and record to a file.
 *
 * What it does: createConnection checks the URL it is given. A well-formed rtmp:// or rtmps://
 * URL (a host and at least an application and a stream name in the path) is reported as
 * INITIALIZED, CONNECTED, SETUP, then PUBLISH, each with STATUS.SUCCESS. Anything else is
 * reported once as DISCONNECTED with STATUS.CONN_FAIL and {"error": reason} as the info. No
 * network connection is opened: there is no media server on this machine.
 *
 * Nothing is captured or encoded, so startRecord creates (or truncates) the target file and
 * leaves it empty; stopRecord closes it and reports STOPPED with the file's Uri and save method,
 * ready for StorageUtils.onSaveFinished.
 *
 * Every callback runs on the listener's getHandler(), or on the main looper when that is null.
 */
package com.wmspanel.libstream;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Streamer {

    /** What is sent. stream/Connection.java keeps the ordinal, so the order is part of the API. */
    public enum MODE { AUDIO_VIDEO, VIDEO_ONLY }

    /** Authentication kind. stream/Connection.java keeps the ordinal. */
    public enum AUTH { DEFAULT }

    /** Where a recording goes: a plain file, a Storage Access Framework document, or a MediaStore row. */
    public enum SAVE_METHOD { FILE, SAF, MEDIA_STORE }

    public enum CONNECTION_STATE { INITIALIZED, CONNECTED, SETUP, PUBLISH, DISCONNECTED }

    public enum STATUS { SUCCESS, CONN_FAIL }

    public enum RECORD_STATE { STARTED, STOPPED, FAILED }

    /** Encoder frame size in pixels. */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public interface Listener {
        /** The Handler every callback is posted to; null means the main looper. */
        Handler getHandler();

        /** info is never null: empty on success, {"error": reason} on failure. */
        void onConnectionStateChanged(int connectionId, CONNECTION_STATE state, STATUS status, JSONObject info);

        /** uri is the recording's file Uri (FILE) or the Uri given to startRecord (SAF, MEDIA_STORE). */
        void onRecordStateChanged(RECORD_STATE state, Uri uri, SAVE_METHOD method);
    }

    private final Listener listener;
    private final Set<Integer> openConnections = new HashSet<>();
    private int nextConnectionId = 1;

    private Closeable recordTarget;
    private Uri recordUri;
    private SAVE_METHOD recordMethod;

    /**
     * @param videoConfig required, with a videoSize
     * @param audioConfig required when mode is AUDIO_VIDEO
     */
    public Streamer(Listener listener, VideoConfig videoConfig, AudioConfig audioConfig, MODE mode) {
        if (listener == null) throw new IllegalArgumentException("listener is null");
        if (mode == null) throw new IllegalArgumentException("mode is null");
        if (videoConfig == null || videoConfig.videoSize == null) {
            throw new IllegalArgumentException("videoConfig with a videoSize is required");
        }
        if (mode == MODE.AUDIO_VIDEO && audioConfig == null) {
            throw new IllegalArgumentException("audioConfig is required for AUDIO_VIDEO");
        }
        this.listener = listener;
    }

    /**
     * Opens a connection to url and returns its id (1, 2, ...). Its states arrive through
     * Listener.onConnectionStateChanged.
     */
    public int createConnection(String url) {
        final int id;
        synchronized (this) {
            id = nextConnectionId++;
            openConnections.add(id);
        }
        final String problem = problemWithUrl(url);
        if (problem == null) {
            for (CONNECTION_STATE state : new CONNECTION_STATE[]{
                    CONNECTION_STATE.INITIALIZED, CONNECTION_STATE.CONNECTED,
                    CONNECTION_STATE.SETUP, CONNECTION_STATE.PUBLISH}) {
                postConnectionState(id, state, STATUS.SUCCESS, new JSONObject());
            }
        } else {
            JSONObject info = new JSONObject();
            try {
                info.put("error", problem);
            } catch (JSONException ignored) {
                // "error" is a valid key and problem is a string.
            }
            postConnectionState(id, CONNECTION_STATE.DISCONNECTED, STATUS.CONN_FAIL, info);
        }
        return id;
    }

    /** Closes a connection; states of it not yet delivered are dropped. */
    public synchronized void releaseConnection(int connectionId) {
        openConnections.remove(connectionId);
    }

    /** Records to a plain file. Returns false if the file cannot be opened for writing. */
    public boolean startRecord(File file) {
        stopRecord();
        Uri uri = Uri.fromFile(file);
        try {
            FileOutputStream out = new FileOutputStream(file);
            return beginRecord(out, uri, SAVE_METHOD.FILE);
        } catch (IOException | SecurityException e) {
            postRecordState(RECORD_STATE.FAILED, uri, SAVE_METHOD.FILE);
            return false;
        }
    }

    /**
     * Records to an open descriptor (SAF document or MediaStore row); uri names that target. The
     * descriptor is closed by stopRecord or release.
     */
    public boolean startRecord(ParcelFileDescriptor pfd, Uri uri, SAVE_METHOD method) {
        stopRecord();
        if (pfd == null || pfd.getFileDescriptor() == null || method == null) {
            postRecordState(RECORD_STATE.FAILED, uri, method);
            return false;
        }
        return beginRecord(pfd, uri, method);
    }

    /** Ends the recording, if any, and reports STOPPED. */
    public void stopRecord() {
        Closeable target;
        Uri uri;
        SAVE_METHOD method;
        synchronized (this) {
            target = recordTarget;
            uri = recordUri;
            method = recordMethod;
            recordTarget = null;
            recordUri = null;
            recordMethod = null;
        }
        if (target == null) return;
        try {
            target.close();
        } catch (IOException ignored) {
            // The recording is over either way.
        }
        postRecordState(RECORD_STATE.STOPPED, uri, method);
    }

    /** Stops recording and closes every connection. */
    public void release() {
        stopRecord();
        synchronized (this) {
            openConnections.clear();
        }
    }

    private boolean beginRecord(Closeable target, Uri uri, SAVE_METHOD method) {
        synchronized (this) {
            recordTarget = target;
            recordUri = uri;
            recordMethod = method;
        }
        postRecordState(RECORD_STATE.STARTED, uri, method);
        return true;
    }

    private void postConnectionState(final int id, final CONNECTION_STATE state, final STATUS status,
                                     final JSONObject info) {
        handler().post(() -> {
            synchronized (Streamer.this) {
                if (!openConnections.contains(id)) return;
                if (state == CONNECTION_STATE.DISCONNECTED) openConnections.remove(id);
            }
            listener.onConnectionStateChanged(id, state, status, info);
        });
    }

    private void postRecordState(final RECORD_STATE state, final Uri uri, final SAVE_METHOD method) {
        handler().post(() -> listener.onRecordStateChanged(state, uri, method));
    }

    private Handler handler() {
        Handler handler = listener.getHandler();
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /**
     * Null when url is a well-formed rtmp(s) URL with a host, an application and a stream name.
     * The player stand-in (com.wmspanel.libsldp) checks its URLs with it too.
     */
    public static String problemWithUrl(String url) {
        if (url == null || url.isEmpty()) return "no URL";
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            return "malformed URL: " + e.getMessage();
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
        if (!scheme.equals("rtmp") && !scheme.equals("rtmps")) {
            return "unsupported scheme in " + url;
        }
        if (uri.getHost() == null || uri.getHost().isEmpty()) {
            return "no host in " + url;
        }
        if (uri.getPort() != -1 && (uri.getPort() < 1 || uri.getPort() > 65535)) {
            return "bad port in " + url;
        }
        int segments = 0;
        if (uri.getPath() != null) {
            for (String segment : uri.getPath().split("/")) {
                if (!segment.isEmpty()) segments++;
            }
        }
        if (segments < 2) {
            return "no application and stream name in " + url;
        }
        return null;
    }
}
