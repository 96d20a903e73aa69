// Stand-in for Firebase Cloud Messaging's message (not served by Maven Central): holds the received bundle
// in field a; field c is the data map, which the app's service builds from a on first use.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public class RemoteMessage {
    public final Bundle a;
    public Map<String, String> c;

    public RemoteMessage(Bundle bundle) {
        this.a = bundle;
    }
}
