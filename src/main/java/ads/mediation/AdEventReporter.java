/*
 * Relays ad lifecycle callbacks to one AdEventListener and to two lists of registered listeners.
 * Each event kind reaches the AdEventListener at most once, guarded by its own flag, while every
 * repeat still reaches the list members. Load and start events go to loadListeners; error, shown,
 * clicked, closed and completed events go to listeners. A load or an error also destroys the
 * owning AdSession2, and that destroy marks this reporter destroyed, after which each event method
 * returns early.
 */
package ads.mediation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ads.callback.AdEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdEventReporter implements AdListener2, AdLifecycleListener {

    public Logger log = LoggerFactory.getLogger("O7InvRen");

    /**
     * Set by the first onStarted or onPrepared; once true, a later onLoaded only stores its
     * message instead of reporting it and destroying the session.
     */
    public boolean started = false;

    /**
     * Guards the single config.onError call made from onLoaded; isActive also returns true once
     * this is set.
     */
    public boolean loaded = false;

    public boolean shownFlag = false;

    public boolean errored = false;

    public boolean closedFlag = false;

    public boolean completedFlag = false;

    public boolean clickedFlag = false;

    /**
     * Set together with errorMessage when onLoaded arrives after start; AdSession2.getView checks
     * it and calls onError(null) instead of returning a view, and onError then falls back to
     * errorMessage.
     */
    public boolean prepared = false;

    public String errorMessage = null;

    /**
     * AdSession2.createAdapter adds each plugin it creates here; AdSession2.destroy sets both
     * lists to null, which is why every loop checks for null first.
     */
    public List<AdLifecycleListener> loadListeners = new ArrayList<>();

    public List<AdListener2> listeners = new ArrayList<>();

    /**
     * Set by AdSession2.destroy; from then on each event method returns without reporting
     * anything.
     */
    public boolean destroyed = false;

    public AdEventListener config;

    /**
     * onLoaded and onError cast this to AdSession2 and call destroy on it.
     */
    public AdRenderer controller;

    /**
     * When false, onCompleted ignores every call, so completion reaches neither config nor
     * listeners.
     */
    public boolean completable;

    public AdEventReporter(AdEventListener eventListener, AdRenderer renderer, boolean mIcompletable) {
        config = eventListener;
        controller = renderer;
        completable = mIcompletable;
    }

    @Override
    public void onLoaded(String s) {
        Objects.requireNonNull(log);
        if (destroyed) {
            return;
        } else if (started) {
            // Already started: keep the message for a later error report
            Objects.requireNonNull(log);
            prepared = true;
            errorMessage = s;
            return;
        }

        // Outside the started case, the first load is reported through config.onError and every
        // call passes the message to each load listener before the session is destroyed.
        if (!loaded) {
            loaded = true;
            config.onError(s);
        }
        if (loadListeners != null) {
            for(AdLifecycleListener listener : loadListeners) {
                listener.onLoaded(s);
            }
        }

        if (controller != null) {
            ((AdSession2) controller).destroy();
        }
    }

    @Override
    public void onError(String s) {
        if (destroyed) {
            return;
        }

        if (!errored) {
            errored = true;
            // On the first error only, a null message (as sent by AdSession2.getView) is replaced
            // by the message a late onLoaded stored; the listeners then receive that replacement
            // too.
            if (s == null) s = errorMessage;
            config.onWarning(s);
        }

        if (listeners != null) {
            for(AdListener2 listener : listeners) {
                listener.onError(s);
            }
        }

        if (controller != null) {
            ((AdSession2) controller).destroy();
        }
    }

    @Override
    public void onStarted() {
        Objects.requireNonNull(log);
        if (destroyed) {
            return;
        }
        // The first start, whether from here or from onPrepared, reports config.onDismissed once;
        // repeats still reach every load listener.
        if (!started) {
            started = true;
            config.onDismissed();
        }

        List<AdLifecycleListener> listeners = loadListeners;
        if (listeners == null) {
            return;
        }
        for (AdLifecycleListener i : listeners) {
            i.onStarted();
        }
    }

    @Override
    public boolean isActive() {
        return started || loaded;
    }


    @Override
    public void onPrepared() {
        Objects.requireNonNull(log);
        if (destroyed) {
            return;
        } else if (!started) {
            started = true;
            config.onDismissed();
        }
    }

    @Override
    public void onShown() {

        Objects.requireNonNull(log);
        if (destroyed) {
            return;
        }
        if (!shownFlag) {
            shownFlag = true;
            config.onShown();

        }
        List<AdListener2> listeners = this.listeners;
        if (listeners == null) {
            return;
        }
        Iterator<AdListener2> itListener = listeners.iterator();
        while (itListener.hasNext()) {
            AdListener2 listener = itListener.next();
            listener.onShown();
        }

    }

    @Override
    public void onClicked() {
        if (destroyed) {
            return;
        }

        if (!clickedFlag) {
            clickedFlag = true;

            config.onClicked();
        }
        if (listeners == null) {
            return;
        }
        Iterator<AdListener2> handlerIterator = listeners.iterator();
        while (handlerIterator.hasNext()) {
            AdListener2 handler = handlerIterator.next();
            handler.onClicked();
        }
    }

    @Override
    public void onClosed() {
        if (destroyed) {
            return;
        }

        if (!closedFlag) {
            closedFlag = true;
            config.onClosed();
        }
        if (listeners == null) {
            return;
        }
        Iterator<AdListener2> handlerIterator = listeners.iterator();
        while (handlerIterator.hasNext()) {
            AdListener2 handler = handlerIterator.next();
            handler.onClosed();
        }
    }

    @Override
    public void onCompleted() {
        // Checked before destroyed, so a reporter built with completable false never reports
        // completion.
        if (!completable) {
            return;
        }

        if (destroyed) {
            return;
        }

        if (!completedFlag) {
            completedFlag = true;

            config.onCompleted();
        }

        if (listeners == null) {
            return;
        }
        Iterator<AdListener2> handlerIterator = listeners.iterator();
        while (handlerIterator.hasNext()) {
            AdListener2 handler = handlerIterator.next();
            handler.onCompleted();
        }
    }
}
