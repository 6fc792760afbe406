/*
 * Stand-in for the Larix player SDK's PlayerConfig (com.wmspanel.libsldp), which is not served
 * here. Holds the settings lets/player/LarixPlayer.kt fills in. The stand-in SldpPlayer receives
 * no media, so it has nothing to buffer or drop and reads none of them.
 */
package com.wmspanel.libsldp;

public class PlayerConfig {
    /** How much media to buffer before playing, in milliseconds. */
    public int bufferingMs;
    /** What to play. */
    public SldpPlayer.MODE mode;
    /** How far playback may fall behind before catching up, in milliseconds. */
    public int thresholdMs;
}
