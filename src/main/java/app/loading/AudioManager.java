/*
 * Keeps an activity, an audio config and an engine messenger together, and builds a placeholder
 * handler for one view id at construction. As an event listener, it accepts only actions -2 and -1
 * and does nothing for them.
 */
package app.loading;

import android.app.Activity;

import events.EventListener2;
import app.views.news.ViewPlaceholderHandler;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.hank2.R;

public class AudioManager
        implements EventListener2
{
    public Activity activity;
    public AudioConfig audioConfig;
    public EngineMessenger messenger;
    public ViewPlaceholderHandler placeholderHandler;

    public AudioManager(Activity activity,AudioConfig audioConfig,EngineMessenger messenger){
        this.activity = activity;
        this.audioConfig = audioConfig;
        this.messenger = messenger;
        // The handler gets this manager and the activity, and is tied to the softViewPlaceholder
        // view id.
        placeholderHandler = new DecodeBuffer(this,activity,R.id.softViewPlaceholder);
    }

    @Override
    public void onEvent(int action, Object param) {
        // Any action other than these two throws, so a listener registered for any other id fails
        // loudly.
        if (action == -2 || action == -1) {
            return;
        }
        throw new IllegalStateException("Unhandled event in AudioManager: " + action);
    }
}
