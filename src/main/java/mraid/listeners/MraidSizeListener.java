/*
 * Routes ChangeNotifier updates to a MraidInteractor: kind 0 hands on a Rect, and every other kind
 * a List.
 */
package mraid.listeners;

import android.graphics.Rect;

import com.smaato.sdk.core.util.notifier.ChangeNotifier;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

import java.util.List;

public final class MraidSizeListener implements ChangeNotifier.Listener {

    public final int kind;

    public final MraidInteractor interactor;

    public MraidSizeListener(MraidInteractor interactor, int kind) {
        this.kind = kind;
        this.interactor = interactor;
    }

    @Override
    public final void onNextValue(Object value) {
        switch (kind) {
            case 0:
                MraidInteractor.t(interactor, (Rect) value); break;
            default:
                // The raw List cast checks only that the value is a List, not what its elements
                // are.
                MraidInteractor.s(interactor, (List) value); break;
        }
    }

}
