/*
 * Product kinds, each paired with a fixed integer code that val() returns.
 */
package us.pelvarex.lets4.lib.core;

public enum PRODUCT_TYPE {
    COVER_TEAM(0),
    WIRE(5);

    private int numVal;
    PRODUCT_TYPE(int numVal) {
        this.numVal = numVal;
    }

    public int val() { return numVal; }
}
