// Stand-in for Firebase Cloud Messaging's service (its delivery needs Google Play services on the
// device, which cannot be had here). Like the real one it is an Android Service that turns the
// MESSAGING_EVENT and new-token intents into onMessageReceived / onSendError / onNewToken calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public FirebaseMessagingService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(extras.getString("token"));
        } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            String messageType = extras.getString("message_type", "gcm");
            if ("send_error".equals(messageType)) {
                onSendError(extras.getString("google.message_id"),
                        new Exception(extras.getString("error", "send error")));
            } else if ("gcm".equals(messageType)) {
                onMessageReceived(new RemoteMessage(extras));
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
