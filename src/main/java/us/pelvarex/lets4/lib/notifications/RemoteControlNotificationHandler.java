/*
 * Answers remote-control requests identified by a type string and a request id: a battery request
 * is answered with a battery response carrying the current charge percentage, a sample request
 * with a sample response carrying no payload. Each answer is sent to the backend together with the
 * stored product id and the original request id, and the network result is only logged.
 */
package us.pelvarex.lets4.lib.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.models.NotificationPayload;
import us.pelvarex.lets4.lib.models.RemoteNotificationResponse;
import us.pelvarex.lets4.lib.networking.Api;

public class RemoteControlNotificationHandler {
    public static final String BATTERY_REQUEST = "BatteryRequest";
    public static final String SAMPLE_REQUEST = "DeviceSampleRequest";
    public static final String SAMPLE_RESPONSE = "DeviceSampleResponse";
    public static final String BATTERY_RESPONSE = "BatteryResponse";
    protected String type;
    protected long id;
    protected Context context;
    protected Map<String,String> data = new LinkedHashMap<>();

    public RemoteControlNotificationHandler(String action, long id, Context context ) {
        this.type = action;
        this.id = id;
        this.context = context;
    }

    public RemoteControlNotificationHandler(String type, long id, Context context, Map<String,String> data){
        this(type,id,context);
        this.data = data;
    }

    public void execute(){
        // Switching on a null type throws NullPointerException; unknown types fall through and
        // send nothing.
        switch (type){
            case BATTERY_REQUEST:
                sendResponse(BATTERY_RESPONSE, new NotificationPayload(battery(),null,null));
                break;
            case SAMPLE_REQUEST :
                sendResponse(SAMPLE_RESPONSE);
                break;
        }

    }

    protected void sendResponse(String type) {
        sendResponse(type,null);
    }

    protected void sendResponse(String type,NotificationPayload notificationPayload) {
        // Read at send time, so it reflects the login in place when execute runs.
        int productId = LoginStore.getProductId();
        Api.Service.getInstance()
                .sendNotificationResponse(new RemoteNotificationResponse(productId,type,id,notificationPayload))
                .subscribe(notificationCreatedResponse -> {
                    Timber.d("Completed sending notification response: ");
                }, throwable -> {
                    // Failures are logged at debug level, which ProductionLogger drops, and are
                    // not retried.
                    Timber.d("Notification Response failed");
                });
    }


    protected int battery(){
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the sticky battery-changed broadcast without registering
        // anything.
        Intent batteryStatus = context.getApplicationContext().registerReceiver(null, ifilter);
        // Level 37 on scale 50 gives 0.74 × 100 = 74; if both extras are absent, -1 / -1 gives
        // 100.
        return Math.round(((float) batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1))* 100);
    }

}
