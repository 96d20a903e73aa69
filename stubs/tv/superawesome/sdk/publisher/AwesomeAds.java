// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher:superawesome, not served): only the public members the app's adapters call.
package tv.superawesome.sdk.publisher;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class AwesomeAds {
    private static boolean initialized;

    /**
     * Both arguments are ignored here; it only sets the flag.
     */
    public static void init(Application application, boolean loggingEnabled) {
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
