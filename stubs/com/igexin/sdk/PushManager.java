// Stand-in for the Getui push SDK (com.igexin.sdk): no push server; it gives the app's intent service a client id
// and delivers what transmit() is handed.
package com.igexin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private Context context;
    private Class<? extends PushService> service;
    private GTIntentService intentService;
    private int messages;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends PushService> service) {
        // The arguments are only stored here; Getui starts its push service.
        this.context = context;
        this.service = service;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> cls) {
        this.context = context;
        try {
            intentService = cls.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        intentService.attach(context);
        main.post(() -> intentService.onReceiveClientId(context, clientId));
    }

    /** Delivers a transmitted message with this payload to the registered intent service, as the push server would. */
    public void transmit(String payload) {
        final GTTransmitMessage msg = new GTTransmitMessage("", "task" + ++messages, "msg" + messages,
                payload.getBytes(StandardCharsets.UTF_8), context.getPackageName(), clientId);
        main.post(() -> intentService.onReceiveMessageData(context, msg));
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        // Only logged here; Getui reports the action to its server.
        Log.d("PushManager", "feedback " + taskid + " " + messageid + " " + actionid);
        return true;
    }
}
