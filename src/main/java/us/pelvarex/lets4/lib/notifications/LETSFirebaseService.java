/*
 * Firebase messaging service that logs incoming messages, saves each refreshed push token and,
 * when a user is logged in, registers it with the backend. The numeric app_id string resource
 * picks the endpoint: a value equal to the Cover Team app type uses the device registration call
 * with the app id, anything else uses the product registration call with the stored product id.
 * The static forceTokenRegistration fetches the current token and runs the same registration from
 * any context. The showNotification overloads post auto-cancelling, maximum-priority notifications
 * whose ids come from NotificationId, so none replaces an earlier one.
 */
package us.pelvarex.lets4.lib.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.core.APP_TYPE;
import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.models.DeviceRegisterRequest;
import us.pelvarex.lets4.lib.models.ProductDeviceRequest;
import us.pelvarex.lets4.lib.networking.Api;

public class LETSFirebaseService extends FirebaseMessagingService {
    
    public LETSFirebaseService() {
        Utils.setTag(this);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages are only logged; nothing here posts a notification, which is left to callers of
        // showNotification.
        Timber.d("From: " + remoteMessage.getFrom());
			// Check if message contains a data payload.
			if (remoteMessage.getData().size() > 0) {
				Timber.d("Message data payload: " + remoteMessage.getData());
			}

			// Check if message contains a notification payload.
			if (remoteMessage.getNotification() != null) {
				Timber.d("Message Notification Body: " + remoteMessage.getNotification().getBody());
			}
    }

    @Override
    public void onNewToken(String token) {
        Timber.d("Refreshed Firebase token: " + token);
        // Saved before the login check, so the stored token stays current even while logged out.
        LoginStore.putPushToken(token);

        //Only register token if we are logged in
        if (LoginStore.getIsLoggedIn()) {

            // Logged in without a device id, registration cannot proceed: the exception carries
            // the stored login fields for diagnosis and no request is sent.
            if (LoginStore.getDeviceId() == null) {
                 throw new NullPointerException("CANT REGISTER PUSH TOKEN, DEVICE ID NULL : " +
                        "Product ID: " + LoginStore.getProductId() +
                        " , Org ID: "+ LoginStore.getOrgId()+
                        " , User ID: "+ LoginStore.getUserId()+
                        " , Username: "+ LoginStore.getUsername()+
                        " , Is Logged in : "+ LoginStore.getIsLoggedIn()+
                        " , "
                  ) ;
            }
            String coverTeamAppId = getString(R.string.app_id);
            // Integer.valueOf throws NumberFormatException if the resource text is not a whole
            // number.
            int appId = Integer.valueOf(coverTeamAppId);
            Timber.d("Refreshing token for app ID: " + appId);
            if (appId == APP_TYPE.COVER_TEAM.val()) {
                Timber.d("Is Cover Team token");
                    // The result is only logged; the subscription is not kept, so nothing cancels
                    // it.
                    Api.Service.getInstance(getApplicationContext())
                            .registerDevice(new DeviceRegisterRequest(Utils.deviceName(), LoginStore.getDeviceId(), appId, LoginStore.getPushToken(), "Android")
                            ).subscribe(registerDeviceResponseLETSApiResponse -> {

                                Timber.d("Successfully updated new token");
                            }, throwable -> {
                                Timber.e("Error updating push token");
                                Timber.e(throwable);
                            });

            } else {
                Timber.d("Is App Token");
                // The product endpoint takes the product id from LoginStore and its request
                // carries no app id.
                Api.Service.getInstance(getApplicationContext())
                        .registerDeviceForProduct(LoginStore.getProductId(), new ProductDeviceRequest(Utils.deviceName(), LoginStore.getDeviceId(),  LoginStore.getPushToken(), "Android")
                        ).subscribe(registerDeviceResponseLETSApiResponse -> {

                            Timber.d("Successfully updated new token");
                        }, throwable -> {
                            Timber.e("Error updating push token");
                            Timber.e(throwable);
                        });
            }
        }

    }

    /**
     * Uses the survey icon as the default small icon.
     */
    public void showNotification(String title, String body, String channelId, Class clazz, Bundle extras) {
        showNotification(title, body, channelId, clazz, R.drawable.ic_survey_icon, extras);
    }

    /**
     * Builds a notification that opens the given activity class with the given extras when tapped.
     */
    public void showNotification(String title, String body, String channelId, Class clazz, int icon, Bundle extras) {
        // Create an Intent for the activity you want to start
        Intent resultIntent = new Intent(this, clazz);
        // Extras are copied onto the intent, so the opened activity reads them from its launch
        // intent.
        resultIntent.putExtras(extras);
        // A fresh request code gives each notification its own PendingIntent, so a tap delivers that
        // notification's extras. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        int id = NotificationId.get();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // The same fresh id serves as the notification id, so a first call posts notification 1, a
        // second posts 2, and the two stay separate.
        notificationManager.notify(id, builder.build());
    }
    /**
     * Posts with a caller-built PendingIntent and the default icon; a fresh id keeps it from
     * replacing earlier notifications.
     */
    public void showNotification(String title, String body, String channelId, PendingIntent pendingIntent){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.drawable.ic_survey_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        notificationManager.notify(NotificationId.get(), builder.build());

    }


    /**
     * Static so it can run outside the service; context supplies the app_id resource and the API
     * client. Without an executor argument the completion listener runs on the main thread.
     */
    public static void forceTokenRegistration(Context context) {

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed fetch only logs a warning; no registration is attempted and no
                        // retry is scheduled.
                        if (!task.isSuccessful()) {
                            Timber.w("Was not able to get token");
                            return;
                        }

                        // Get new FCM registration token

                        //Only register token if we are logged in
                        if (LoginStore.getIsLoggedIn()) {

                            // The token is read and stored only when logged in, unlike onNewToken,
                            // which stores it first.
                            String token = task.getResult();
                            Timber.e("checkTokenRegistration got token: " + token);
                            LoginStore.putPushToken(token);

                            String coverTeamAppId = context.getString(R.string.app_id);
                            // parseInt gives the same number as onNewToken's valueOf; non-numeric
                            // text throws here too.
                            int appId = Integer.parseInt(coverTeamAppId);
                            Timber.d("Refreshing token for app ID: " + appId);

                            // Unlike onNewToken there is no device-id check; the stored device id
                            // is sent as is, even when null.
                            if (appId == APP_TYPE.COVER_TEAM.val()) {
                                Timber.d("Is Cover Team token");
                                Api.Service.getInstance(context)
                                        .registerDevice(
                                                new DeviceRegisterRequest(Utils.deviceName(),
                                                LoginStore.getDeviceId(),
                                                appId,
                                                LoginStore.getPushToken(),
                                                        "Android")
                                        ).subscribe(registerDeviceResponseLETSApiResponse -> {

                                            Timber.d("Successfully updated new token");
                                        }, throwable -> {
                                            // Errors are logged and not retried; the token stays
                                            // stored for a later call to this method.
                                            Timber.e("Error updating push token");
                                            Timber.e(throwable);
                                        });

                            } else {
                                Timber.d("Is App Token");
                                // As in onNewToken, the product branch sends the stored product id
                                // and no app id.
                                Api.Service.getInstance(context)
                                        .registerDeviceForProduct(LoginStore.getProductId(),
                                                new ProductDeviceRequest(Utils.deviceName(),
                                                LoginStore.getDeviceId(), LoginStore.getPushToken(),
                                                        "Android")
                                        ).subscribe(registerDeviceResponseLETSApiResponse -> {

                                            Timber.d("Successfully updated new token");
                                        }, throwable -> {
                                            Timber.e("Error updating push token");
                                            Timber.e(throwable);
                                        });
                            }
                        }
                    }
                });


    }
}
