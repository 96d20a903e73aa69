/*
 * Routes ChangeNotifier updates to one of four static handlers chosen by kind. target is an Object
 * because the default kind takes a NetworkStateMonitor, while kinds 0 to 2 take a MraidInteractor.
 */
package mraid.listeners;

import android.graphics.Rect;

import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.util.notifier.ChangeNotifier;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class MraidExposureListener implements ChangeNotifier.Listener {

    public final int kind;

    public final Object target;

    public MraidExposureListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onNextValue(Object value) {
        // For example, kind 2 casts the target to MraidInteractor and the value to Rect; a target
        // or value of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                MraidInteractor.u((MraidInteractor) target, (MraidExposureProperties) value); break;
            case 1:
                MraidInteractor.q((MraidInteractor) target, (MraidAudioVolumeLevel) value); break;
            case 2:
                MraidInteractor.v((MraidInteractor) target, (Rect) value); break;
            default:
                NetworkStateMonitor.b((NetworkStateMonitor) target, (Boolean) value); break;
        }
    }

}
