/*
 * Pairs an owner with an int, which is the first onEvent argument when a response arrives and the
 * renderer's state or mode value when invoked.
 */
package app.callbacks;

import java.util.Objects;

import events.AdEvent;
import events.AdEventListener;
import listeners.ListenerGroup;
import responses.AdResponseListener;

import tv.superawesome.lib.samodelspace.saad.SAResponse;

public final class ResponseCallback
                implements ListenerGroup.ResultListener,
                           AdResponseListener {
    public final int index;

    public final Object owner;
    public final int kind;

    public ResponseCallback(Object owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    /**
     * A status c other than 200 only reports adFailedToLoad. A 200 stores b() in l, sets the first
     * entry of e as the ad only when b() is true and null otherwise, and reports adLoaded or
     * adEmpty to match.
     */
    @Override
    public void onResponse(SAResponse response) {
        tv.superawesome.sdk.publisher.a_2 adView = (tv.superawesome.sdk.publisher.a_2) this.owner;
        int index = this.index;
        int ignored = tv.superawesome.sdk.publisher.a_2.s;
        Objects.requireNonNull(adView);
        if (response.c != 200) {
            AdEventListener listener = adView.f;
            if (listener != null) {
                listener.onEvent(index, AdEvent.adFailedToLoad);
            }
        } else {
            adView.l = response.b();
            adView.setAd(response.b() ? response.e.get(0) : null);
            if (adView.f != null) {
                AdEvent event = response.b() ? AdEvent.adLoaded : AdEvent.adEmpty;
                adView.f.onEvent(index, event);
                event.toString();
            }
        }
    }

    @Override
    public void invoke(Object object) {
        // Kind 0 announces the change with onStateChanging before onStateChanged gives the int.
        // Any other kind calls onModeChanged with it.
        if (this.kind != 0) {
            AdRenderer adRenderer = (AdRenderer)object;
            AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback)this.owner;
            int index = this.index;
            adRenderer.onModeChanged(renderCallback, index);
        } else {
            AdRenderer adRenderer = (AdRenderer)object;
            AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback)this.owner;
            int index = this.index;
            adRenderer.onStateChanging(renderCallback);
            adRenderer.onStateChanged(renderCallback, index);
        }
    }
}
