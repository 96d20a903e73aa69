/*
 * Handles incoming Firebase Cloud Messaging traffic. A received message is dropped when the device
 * configuration disables backend or all notifications. Otherwise its string data entries are
 * copied into Intent extras and handed to PushHandler.showNotification. A refreshed token is
 * always stored through PushHandler, and it is registered with the backend, prefixed with "FCM|",
 * only when PushHandler reports the Firebase state as enabled.
 */
package com.ixtenix.funnetworks.push;

import android.content.Intent;
import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.felis.bridge.ConfigCompatKt;
import app.config.DeviceInfo;
import app.config.DisabledNotifications;
import app.push.PushHandler;
import app.util2.AppLog;

import java.util.Map;

/**
 * Firebase message service used for receiving Google cloud messaging messages and Firebase registration tokens.
 */

public class O7FirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        AppLog.verbose("PushHandler", "onMessageReceived");

        DeviceInfo deviceInfo = ConfigCompatKt.getDeviceInfo();

        DisabledNotifications disabledNotifications =
                deviceInfo != null ? deviceInfo.getDisabledNotifications() : null;

        // Missing device info gives a null setting, which does not match either value, so the
        // message is still shown.
        boolean backendDisabledNotifications = disabledNotifications == DisabledNotifications.Backend
                || disabledNotifications == DisabledNotifications.All;

        if (backendDisabledNotifications) {
            AppLog.warn("PushHandler", "Not showing push notification - turned off in grid");
            return;
        }

        Intent intent = new Intent();

        // Build the data map from the message bundle if it hasn't been built yet
        if (message.c == null) {
            // Only String values are kept, and only under keys outside the google. and gcm.
            // prefixes and the three reserved names. For example, a String under "title" passes,
            // while "gcm.n.title", "from" or a numeric value is dropped.
            Bundle bundle = message.a;
            ArrayMap<String, String> data = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String
                        && !key.startsWith("google.")
                        && !key.startsWith("gcm.")
                        && !key.equals("from")
                        && !key.equals("message_type")
                        && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
            // Stored back on the message, so this copy is built at most once per message.
            message.c = data;
        }
        for (Map.Entry<String, String> entry : message.c.entrySet()) {
            // Each data pair becomes a String extra under the same key.
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        PushHandler.showNotification(getApplicationContext(), intent, false);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppLog.info("PushHandler", "Refreshed token: %s", token);
        // Stored before the enabled check, so the token is kept even when it is not sent.
        PushHandler.setFbToken(getBaseContext(), token);

        if (PushHandler.isFbStateEnabled(getBaseContext())) {
            AppLog.info("PushHandler", "Refreshed token sent to BE: %s", token);
            PushHandler.register(getBaseContext(), "FCM|" + token);
        }
    }
}
