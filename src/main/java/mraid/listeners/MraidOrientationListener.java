/*
 * Routes ChangeNotifier updates by the kind given at construction: kinds 0 to 3 go to a
 * MraidInteractor target, and any other kind goes to an AudioVolumeObserver with an Integer value.
 */
package mraid.listeners;

import android.graphics.Rect;

import com.smaato.sdk.core.util.notifier.ChangeNotifier;
import com.smaato.sdk.richmedia.mraid.dataprovider.AudioVolumeObserver;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class MraidOrientationListener implements ChangeNotifier.Listener {

    public final int kind;

    public final Object target;

    public MraidOrientationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onNextValue(Object value) {
        // Each cast must match the kind, or it throws ClassCastException.
        switch (kind) {
            case 0:
                MraidInteractor.y((MraidInteractor) target, (MraidAppOrientation) value); break;
            case 1:
                MraidInteractor.G((MraidInteractor) target, (Rect) value); break;
            case 2:
                MraidInteractor.n((MraidInteractor) target, (Boolean) value); break;
            // Kind 3 is the only branch calling an instance method on the interactor; the others
            // pass the target into a static method.
            case 3:
                ((MraidInteractor) target).handleOrientationPropertiesChange((MraidOrientationProperties) value); break;
            default:
                AudioVolumeObserver.a((AudioVolumeObserver) target, (Integer) value); break;
        }
    }

}
