/*
 * Base for ad plugins: initialize stores the settings and listeners it receives, wraps the button
 * config in a DelayedActionQueue as the session, then calls the subclass hooks setSession and
 * setupSession in that order. canHandle routes a callback URI to the subclass's handleUri only
 * when the URI scheme matches one of its supported types. Pause and resume act on that same queue,
 * and findPluginByType reaches sibling adapters through the activity listener.
 */
package ads.adapter;

import android.net.Uri;

import ads.mediation.AdListener2;
import ads.mediation.AdLifecycleListener;
import ads.mediation.AdSession2;
import ads.mediation.AdSettings;
import ads.core.AdHost;
import ads.core.ButtonConfig;
import ads.core.DelayedActionQueue;
import ads.plugin.PluginType;
import app.timer.PausableTimer;
import ads.listener.ActivityListener;
import ads.listener.PresenterListener;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAdPlugin implements AdPlugin {

    public final Logger log = LoggerFactory.getLogger("O7InvRen");

    public AdSettings adSettings;
    public ActivityListener adContext;
    public AdListener2 renderer;
    public AdLifecycleListener callbacks;
    /**
     * Holds a DelayedActionQueue once initialize has run; onPause and onResume cast it to that
     * type, so any other AdHost here makes them throw ClassCastException.
     */
    public AdHost session;

    @Override
    public void initialize(
            AdSettings settings, ActivityListener activityListener, PresenterListener homeListener,
            AdListener2 callback, AdLifecycleListener lifecycleListener, ButtonConfig buttonConfig) {
        Objects.requireNonNull(log);

        adContext = activityListener;
        adSettings = settings;
        renderer = callback;
        callbacks = lifecycleListener;

        // The queue is built and passed to setSession before setupSession runs, so subclasses
        // already hold the session and stored settings when their setup starts.
        session = new DelayedActionQueue(buttonConfig);
        setSession(session);

        setupSession(homeListener);
    }

    @Override
    public boolean canHandle(Uri callbackUri) {
        String scheme = callbackUri.getScheme();

        // The first supported type whose name matches the scheme decides, and handleUri's answer
        // is returned as is; a match can still give false, and an empty type list gives false.
        for (PluginType type : getSupportedTypes()) {
            if (type.matchesName(scheme)) {
                return handleUri(callbackUri);
            }
        }

        return false;
    }

    /**
     * Types whose names canHandle compares with the callback URI's scheme.
     */
    public abstract List<PluginType> getSupportedTypes();

    /**
     * Called from initialize after setSession, with the presenter listener that initialize itself
     * does not keep.
     */
    public abstract void setupSession(PresenterListener homeListener);

    /**
     * Reached only from canHandle, after the scheme has matched a supported type.
     */
    public abstract boolean handleUri(Uri callbackUri);

    public abstract void setSession(AdHost session);

    @Override
    public AdListener2 getRenderer() {
        return null;
    }

    @Override
    public AdLifecycleListener getCallbacks() {
        return null;
    }

    @Override
    public boolean isOmEnabled() {
        return false;
    }

    /**
     * Pausing holds whatever actions are still queued until onResume.
     */
    @Override
    public void onPause() {
        Objects.requireNonNull(log);
        ((DelayedActionQueue)session).cancelPending();
    }

    @Override
    public void onResume() {
        Objects.requireNonNull(log);
        // Cast needed to reach the queue's lock and pending list, which AdHost does not expose.
        DelayedActionQueue queue = (DelayedActionQueue)session;
        Objects.requireNonNull(queue.log);
        // Resume every pending task while holding the queue lock.
        queue.lock.lock();
        try {
            for (PausableTimer task : queue.pendingActions) {
                Objects.requireNonNull(queue.log);
                task.resume();
            }
        } finally {
            // Unlock sits in finally so an exception thrown by a task's resume does not leave the
            // lock held.
            queue.lock.unlock();
        }
    }

    /**
     * Treats adContext as an AdSession2 and returns the first adapter whose getType is the same
     * instance as type, or null when none is.
     */
    public AdPlugin findPluginByType(PluginType type) {
        Collection<AdPlugin> adapters = ((AdSession2)adContext).adapters;
        return adapters.stream().filter(adapter -> adapter.getType() == type)
                                .findFirst().orElse(null);
    }
}
