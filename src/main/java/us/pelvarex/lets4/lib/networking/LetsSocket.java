/*
 * Keeps one process-wide WebSocket to the API's broadcast endpoint and publishes its connected
 * flag and latest error text through two BehaviorRelays that callers observe or poll.
 * connectionToWs opens the socket and must run before sendAudioData or closeConnection, since ws
 * is only assigned there. sendAudioData first fetches a token, then writes a JSON command. The
 * inner listener runs on OkHttp's callback thread, updating the relays and, after a failure,
 * waiting ten seconds and reconnecting unless the user asked to disconnect or the attempt count
 * has run out.
 */
package us.pelvarex.lets4.lib.networking;

import com.jakewharton.rxrelay3.BehaviorRelay;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import timber.log.Timber;

import us.pelvarex.lets4.lib.Utils;
import us.pelvarex.lets4.lib.core.Constants;
import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.models.CommandResponse;
import us.pelvarex.lets4.lib.models.GenericCommand;

public class LetsSocket {
    protected static final int MAX_RECONNECT_ATTEMPTS = 10;
    protected int reconnectAttempts = 0 ;
    protected WebSocket  ws;
    protected BehaviorRelay<Boolean> _isConnected = BehaviorRelay.createDefault(false);
    protected BehaviorRelay<String> _error = BehaviorRelay.createDefault("");
    private Disposable disposable;
    /**
     * Written by callers of connectionToWs and closeConnection and read on the listener thread,
     * hence volatile.
     */
    private volatile boolean userRequestedDisconnect = false;
    protected OkHttpClient okClient = new OkHttpClient.Builder()
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60,TimeUnit.SECONDS)
            .addInterceptor(new AuthorizationInterceptor(null)).build();

    private LetsSocket(){}

    public boolean getUserDisconnect(){return userRequestedDisconnect;}

    public BehaviorRelay<Boolean> connected(){
        return _isConnected;
    }
    public BehaviorRelay<String> error(){
        return _error;
    }


    public boolean isConnected(){
        Boolean val = _isConnected.getValue();
        if(val == null){
            return false;
        }
        return val;
    }

    public boolean hasError(){
        // An empty string means no error; onOpen resets the relay to it.
        return _error.getValue() != null && !_error.getValue().equals("");
    }

    public void sendAudioData(String data, int productId) {
        Map<String,String> params = new HashMap<>();
        params.put("audio",data);
        params.put("product_id",String.valueOf(productId));
        disposable = credentials().subscribe(commandToken ->{
            GenericCommand command = new GenericCommand("SEND_AUDIO",commandToken,params);
            Timber.d("Writing message to socket");
            ws.send(Utils.toJson(command));
        },throwable -> {
            // Relays reject null, so a throwable without a message is reported with fixed text.
            _error.accept(throwable.getMessage() == null ? "Unknown Authentication Error" : throwable.getMessage());

        });
    }


    /**
     * The fetched products are discarded: the request only has to succeed before the stored LETS
     * token is read, and its failure reaches the error handler in sendAudioData.
     */
    private Single<String> credentials() {
        return Api.Service.getInstance().getCoverTeamProducts()
                .map(stores -> LoginStore.getLETSToken().getToken());
    }

    public void connectionToWs() {
        userRequestedDisconnect = false;
        reconnectAttempts = 0;
        Request request = new Request.Builder().url(Constants.apiurl() + "/websocket/broadcast").build();
        ws = okClient.newWebSocket(request, new LetsSocketListener());

    }

    public void closeConnection(){
        Timber.d("Shutting down");
        userRequestedDisconnect = true;
        // The flag is set before closing so a failure raised during shutdown does not schedule a
        // reconnect; 1000 is the WebSocket normal-closure code.
        ws.close(1000,null);
    }

    public static LetsSocket getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class: the instance is built lazily, once, when this class is first loaded.
     */
    private static class Singleton {
        private static final LetsSocket INSTANCE = new LetsSocket();
    }

    class LetsSocketListener extends WebSocketListener{
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Timber.d("opened Websocket");
            _error.accept("");
            _isConnected.accept(true);

        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Timber.d("Received %s", text);
            // Any parsed reply's message becomes the current error text; a null parse result is
            // ignored.
            CommandResponse response = Utils.fromJson(text,CommandResponse.class);
            if(response != null){
                _error.accept(response.getMessage());
            }

        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Timber.d("onClosing: " + code + " reason: " + reason);
            // Answering the peer's close completes the closing handshake, after which onClosed
            // marks the socket disconnected.
            webSocket.close(1000,null);

        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Timber.e("onFailure: %s",t.getMessage());
            _isConnected.accept(false);
            // Counting from zero with <=, failures seen at counts 0 through 10 each reconnect, so
            // 11 reconnects happen before the warning branch; a successful open does not reset the
            // count.
            if(reconnectAttempts <= MAX_RECONNECT_ATTEMPTS && !userRequestedDisconnect) {
                try {
                    // Blocks the listener thread for ten seconds; an interrupt just ends the wait
                    // early.
                    Thread.sleep(10_000);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                // closeConnection during the wait cancels the reconnect.
                if (userRequestedDisconnect) {
                    return;
                }
                Timber.d("Reconnecting...");
                // connectionToWs() resets the counter, so keep the count across the reconnect
                int attempts = reconnectAttempts + 1;
                connectionToWs();
                reconnectAttempts = attempts;
            } else {
                Timber.w("MAX reonnect attempts reached.. ");
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Timber.d("onClosed: " + code + " reason: " + reason);
            _isConnected.accept(false);

        }
    }


}
