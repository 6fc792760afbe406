/*
 * Profile kinds with integer codes; DEFAULT's 0 matches LoginStore's fallback profile type.
 */
package us.pelvarex.lets4.lib.core;

public enum PROFILE_TYPE {
    DEFAULT(0),
    INFORMANT(1);

    private int numVal;
    PROFILE_TYPE(int numVal) {
        this.numVal = numVal;
    }

    public int val() { return numVal; }
}
