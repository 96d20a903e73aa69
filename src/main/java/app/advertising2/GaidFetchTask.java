/*
 * Runnable that reads two values for the context through h_2 and passes each non-empty one to the
 * listener, under the keys gaid and lat. An Exception thrown by either lookup is swallowed.
 */
package app.advertising2;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.h_2;

public final class GaidFetchTask implements Runnable {
    public com.ironsource.environment.c.a_2 listener;
    public Context context;

    public GaidFetchTask(com.ironsource.environment.c.a_2 listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            if (context != null) {
                String advertisingId = h_2.C(context);
                if (!TextUtils.isEmpty(advertisingId)) {
                    listener.a("gaid", advertisingId);
                }
                String limitAdTracking = h_2.D(context);
                if (!TextUtils.isEmpty(limitAdTracking)) {
                    // Boolean.parseBoolean gives true only for "true", ignoring case, so any other
                    // non-empty string is passed as false.
                    listener.a("lat", Boolean.valueOf(Boolean.parseBoolean(limitAdTracking)));
                }
            }
        } catch (Exception ignore) {}
        // Sits outside the try, so it runs even when a lookup throws or context is null.
        listener.b.set(false);
    }
}
