/*
 * Callback run when the user logs out; LetsApplication implements it with a logging default.
 */
package us.pelvarex.lets4.lib.core;

public interface LogoutInterface {
    void onLogout();
}
