// Stand-in for the "Dorlebex" ad SDK (com.dorlebex.sdk, not served; written from the app's calls): only the members this app calls.
package com.dorlebex.sdk.api.general.utils;

import android.util.Log;

public final class SDKLogger {
    public static void printErrorLog(String tag, String message) {
        Log.e(tag, message);
    }
}
