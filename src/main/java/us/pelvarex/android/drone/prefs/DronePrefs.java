/*
 * Stores the drone's video bitrate and connection URL in the Prefs library under fixed keys. The
 * nested Stream class reads them back: it converts the stored kbps to bps and wraps a non-empty
 * URL in a Connection.
 */
package us.pelvarex.android.drone.prefs;

import com.pixplicity.easyprefs.library.Prefs;

import us.pelvarex.android.drone.stream.Connection;

public class DronePrefs {
    private static final String videoBitrate = "us.pelvarex.lets4.drone.videoBitrate";
    private static final String connectionUrl = "us.pelvarex.lets4.drone.connectionUrl";
    private static final String resolution = "us.pelvarex.lets4.drone.resolution";

    public static int getVideoBitrateKbps() {
        // Defaults to 500 kbps when no value is stored.
        return Prefs.getInt(videoBitrate, 500);
    }

    public static void putVideoBitrateKbps(int bitrate) {
        Prefs.putInt(videoBitrate, bitrate);
    }

    public static String getConnectionUrl() {
        return Prefs.getString(connectionUrl, "");
    }

    public static void putConnnectionUrl(String connectionUrlArg) {
        Prefs.putString(connectionUrl, connectionUrlArg);
    }

    public static class Stream {
        public static int getVideoBitrateBps() {
            // For example, 500 kbps stored gives 500000 bps.
            return DronePrefs.getVideoBitrateKbps() * 1000;
        }
        public static Connection getConnection() {
            String url = DronePrefs.getConnectionUrl();
            // A missing or empty URL gives null rather than a Connection, so callers must check
            // for null.
            if(url != null && !url.equals("")) {
                return new Connection("default", DronePrefs.getConnectionUrl());
            } else {
                return null;
            }
        }
    }
}
