package us.pelvarex.lets4.lib.compatibility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;

import timber.log.Timber;

/**
 * Helper class for
 * compatibility operations.
 */
public class Compatibility {
  private Context context;

  public Compatibility(Context context) {
    this.context = context;
  }

  public static boolean isAndroid7() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  public static boolean isAndroid8() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  public static boolean isAndroid9() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }

  /**
   * True from API 27 on, whereas isAndroid8 is already true at API 26.
   */
  public static boolean isAndroid81() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
  }

  public static boolean isAndroid13() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
  }

  /**
   * The context must be able to show a dialog. The prompt appears only while the app is not exempt
   * from battery optimization.
   */
  public static void requestIgnoreBatteryOptimization(Context context) {
    String packageName = context.getPackageName();
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

    // isIgnoringBatteryOptimizations exists only from API 23, so older versions skip the check.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      if (!pm.isIgnoringBatteryOptimizations(packageName)) {
        Timber.e("[Permission] APP IS NOT WHITELISTED for Battery Optimization");
        new MaterialDialog.Builder(context).title("Background Mode Disabled")
            .content(
                "App cannot run in background. Go to Battery Optimization, make sure you are viewing All Apps and set Transmitter to \"Don't Optimize\"")
            .positiveText("Ok")
            .negativeText("Cancel")
            .onPositive((dialog, which) -> {
              // Opens the list of all apps, not a request for this package, so the user must pick
              // the app there.
              Intent intent = new Intent();
              intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
              context.startActivity(intent);
            })
            .show();
      } else {
        Timber.e("[Permission] APP IS WHITELISTED");
      }
    } else {
      Timber.e("[Permission] Not android M or Higher");
    }
  }

  /**
   * From API 26 a service started this way must call startForeground shortly after starting, or
   * the system stops it.
   */
  public static void startService(Context context, Intent startServiceIntent) {
    if (Compatibility.isAndroid8()) {
      context.startForegroundService(startServiceIntent);
    } else {
      context.startService(startServiceIntent);
    }
  }

  /**
   * From API 26 apps must use TYPE_APPLICATION_OVERLAY, and TYPE_SYSTEM_ALERT is used only below
   * that.
   */
  public static int getSystemOverlayWindow() {
    if (Compatibility.isAndroid8()) {
      return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
    return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
  }

  public static void createNotificationChannel(Context context, String CHANNEL_ID) {
    // Channels are only created on API 27+
    if (Compatibility.isAndroid81()) {
      Timber.e("CREATE CHANNEL");
      // Creating an existing channel id again does not change its importance, so new values here
      // need a new CHANNEL_ID.
      NotificationChannel serviceChannel =
          new NotificationChannel(CHANNEL_ID, "Service", NotificationManager.IMPORTANCE_NONE);
      serviceChannel.enableLights(false);
      serviceChannel.enableVibration(false);
      serviceChannel.setShowBadge(false);
      serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
      NotificationManager notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(serviceChannel);
    } else {
      Timber.e("NO CHANNEL");
    }
  }

    /**
     * Title and text are single spaces, so the notification shows no readable text.
     */
    public static Notification buildNotification(Context context, String CHANNEL_ID, int icon) {
        Notification notification;

        if (Compatibility.isAndroid81()) {
            Timber.e("BUILD NOTIF");
            createNotificationChannel(context, CHANNEL_ID);
            // A builder given a channel id needs that channel to exist, which is why it is created
            // first.
            notification =
                    new Notification.Builder(context, CHANNEL_ID).setSmallIcon(icon)
                            .setContentTitle(" ")
                            .setContentText(" ")
                            .build();
        } else {
            // Below API 27 this call only logs.
            createNotificationChannel(context, CHANNEL_ID);
            Timber.e("OLD NOTIF");
            notification =
                    new Notification.Builder(context).setSmallIcon(icon)
                            .setContentTitle(" ")
                            .setContentText(" ")
                            .build();
        }
        return notification;
    }
}
