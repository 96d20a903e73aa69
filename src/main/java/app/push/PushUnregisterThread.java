/*
 * Background thread that unsubscribes from push: it calls PushHandler.registerOnBackend with null
 * content and type 4. On success it fires event -901 on the main thread and reports a false
 * subscription state to the listener's owner. The caller has to start it.
 */
package app.push;

import android.content.Context;

import app.util2.AppLog;
import app.util2.MainThreadHelper;

import events.EventBus;

import app.loading.EngineHelper;
import app.loading.EngineHelper.SubscriptionListener;

public class PushUnregisterThread extends Thread
{
    public final Context context;

    public PushUnregisterThread(Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        String content = null;

        int type = 4;
        boolean success = PushHandler.registerOnBackend(context, content, type);
        if (success)
        {
            AppLog.debug("PushHandler", "Push successfully unregistered on backend");
            MainThreadHelper.runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    EventBus.getInstance().fireEvent(-901, null);
                }
            });

            // Read once into a local so that a concurrent reset of the static cannot null it
            // between the check and the cast.
            PushStateListener listener = PushHandler.listener;
            if (listener != null)
            {
                EngineHelper.sendSubscriptionState(((SubscriptionListener) listener).owner, false);
            }
        }
    }
}
