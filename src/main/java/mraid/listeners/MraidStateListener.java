/*
 * Routes ChangeNotifier updates by kind. Kinds 0 to 2 pass a MraidLocationProperties, Rect or
 * MraidStateMachineFactory.State to a MraidInteractor target, and any other kind passes a Whatever
 * to an OrientationChangeWatcher.
 */
package mraid.listeners;

import android.graphics.Rect;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.notifier.ChangeNotifier;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.OrientationChangeWatcher;

public final class MraidStateListener implements ChangeNotifier.Listener {

    public final int kind;

    /**
     * Typed Object so one listener class can hold either target type; the cast in onNextValue must
     * match the kind, or it throws ClassCastException.
     */
    public final Object target;

    public MraidStateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onNextValue(Object value) {
        switch (kind) {
            case 0:
                MraidInteractor.A((MraidInteractor) target, (MraidLocationProperties) value); break;
            case 1:
                MraidInteractor.B((MraidInteractor) target, (Rect) value); break;
            case 2:
                MraidInteractor.d((MraidInteractor) target, (MraidStateMachineFactory.State) value); break;
            default:
                OrientationChangeWatcher.a((OrientationChangeWatcher) target, (Whatever) value); break;
        }
    }

}
