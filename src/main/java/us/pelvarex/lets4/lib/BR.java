/*
 * Assigns each bindable property name a fixed integer id, from _all at 0 up to userdata at 7.
 */
package us.pelvarex.lets4.lib;

public class BR {
  public static final int _all = 0;

  public static final int email = 1;

  public static final int name = 2;

  public static final int orgList = 3;

  public static final int password = 4;

  public static final int productList = 5;

  public static final int text = 6;

  public static final int userdata = 7;
}
