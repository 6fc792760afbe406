package us.pelvarex.android.drone.stream;

import com.wmspanel.libstream.Streamer;

public class Connection {
    public String name;
    public String url;
    public int mode;    // MODE from Streamer
    public int auth;    // AUTH from Streamer
    public String username; // user name login
    public String password; // user password
    public String streamid;
    public int pbkeylen; // SRT encryption key length
    public String passphrase; // SRT encryption passphrase
    public int ristProfile;
    public Boolean active;
    public int latency;
    public int maxbw;

    public Connection() {}

    /**
     * The no-arg constructor leaves every field zero or null; only this one sets the defaults.
     */
    public Connection(String connectionName, String connectionUrl) {
        name = connectionName;
        url = connectionUrl;
        active = true;
        // Mode and auth are kept as enum ordinals, so reordering Streamer's enums changes their
        // meaning.
        mode = Streamer.MODE.AUDIO_VIDEO.ordinal();
        auth = Streamer.AUTH.DEFAULT.ordinal();
        pbkeylen = 16;
    }
}
