/*
 * DID number-type strings; LoginStore matches IN ignoring case to find the calling number.
 */
package us.pelvarex.lets4.lib.core;

public final class NumberType {
    public static final String IN = "in";
    public static final String HOSTAGE = "hostage";
    public static final String HOSTAGE_COVER = "hostage_cover";

    private NumberType() {}
}
