// Stand-in for Firebase Cloud Messaging's service (not served by Maven Central): a plain Service whose
// onMessageReceived/onNewToken the app overrides; a test or host delivers messages and tokens by calling them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
