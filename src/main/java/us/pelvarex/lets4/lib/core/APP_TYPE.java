/*
 * Lists the app types, each carrying a fixed integer code read through val().
 */
package us.pelvarex.lets4.lib.core;

public enum APP_TYPE {
    COVER_TEAM(0),
    OTHER(1);

    private int numVal;

    private APP_TYPE(int numVal) {
        this.numVal = numVal;
    }

    public int val() {
        return numVal;
    }
}
