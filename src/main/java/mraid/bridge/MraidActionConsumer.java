/*
 * Routes one stored string to one of six actions, chosen at construction by caseIndex. The object
 * passed to accept is cast to the type that action expects, so a mismatched pairing throws
 * ClassCastException.
 */
package mraid.bridge;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

public final class MraidActionConsumer implements Consumer {
    public final int caseIndex;
    public final String value;

    /**
     * The arguments come in the reverse of the field order: the string first, then the case index.
     */
    public MraidActionConsumer(String event, int i) {
        this.caseIndex = i;
        this.value = event;
    }

    // caseIndex selects which action receives the stored value
    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MraidJsMethods.f(this.value, (BiConsumer) obj);
                return;
            case 1:
                MraidInteractor.p(this.value, (MraidInteractor.Callback) obj);
                return;
            case 2:
                MraidInteractor.h(this.value, (MraidInteractor.Callback) obj);
                return;
            case 3:
                ((Consumer) obj).accept(this.value);
                return;
            case 4:
                ((ResizeManager.Listener) obj).onResizeFailed(this.value);
                return;
            // Every index outside 0 to 4 lands here, so an unexpected index still calls the
            // presenter method instead of failing.
            default:
                VastElementPresenterImpl.c(this.value, (VastElementPresenter.Listener) obj);
                return;
        }
    }
}
