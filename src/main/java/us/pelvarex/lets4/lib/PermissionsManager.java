/*
 * Keeps one process-wide list of permissions registered up front. It asks the user for all of them
 * at once through EasyPermissions, from either an Activity or a Fragment.
 */
package us.pelvarex.lets4.lib;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class PermissionsManager {

    /**
     * Static and append-only: each registerPermissions call adds to it, and duplicates are kept.
     */
    private static ArrayList<String> permissions = new ArrayList<String>();

    /**
     * Must run before askForPermissions; with nothing registered, the request array is empty.
     */
    public static void registerPermissions(String[] permsArray) {
        permissions.addAll(Arrays.asList(permsArray));
    }

    public static void askForPermissions(Activity context, int requestCode) {

        String[] arr = new String[ permissions.size() ];
        arr = permissions.toArray(arr);

        // Requests only when at least one registered permission is missing, with the given
        // requestCode.
        if (EasyPermissions.hasPermissions(context, arr)) {
            Timber.d("Already have permissions");

        } else {

            EasyPermissions.requestPermissions(context,
                    "These permissions are required for proper functionality",
                    requestCode,
                    arr);

            Timber.d("Ask for perms");


        }
    }

    public static void askForPermissions(Fragment fragment, int requestCode) {

        String[] arr = new String[ permissions.size() ];
        arr = permissions.toArray(arr);

        if (!EasyPermissions.hasPermissions(fragment.getContext(), arr)) {

            EasyPermissions.requestPermissions(fragment,
                    "These permissions are required for proper functionality",
                    requestCode,
                    arr);

        }
    }

    /**
     * Checks the given array only, independent of the registered list.
     */
    public static boolean checkPermissions(Context context, String[] perms) {

        return EasyPermissions.hasPermissions(context, perms);
    }
}
