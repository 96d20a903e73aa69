/*
 * Adapts one Consumer to three MraidInteractor operations; the kind fixed at construction chooses
 * the operation and the cast applied to each value.
 */
package mraid.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class MraidActionConsumer implements Consumer {

    public final int kind;

    public final MraidInteractor interactor;

    public MraidActionConsumer(MraidInteractor interactor, int kind) {
        this.kind = kind;
        this.interactor = interactor;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 needs a MraidInteractor.Callback, while kind 1 and any other kind, negatives
        // included, need a String. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                MraidInteractor.x(interactor, (MraidInteractor.Callback) value); break;
            case 1:
                interactor.handleUrlOpen((String) value); break;
            default:
                interactor.handlePlayVideo((String) value); break;
        }
    }

}
