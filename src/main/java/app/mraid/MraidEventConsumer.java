/*
 * Adapts the MRAID presenter's static callbacks to the single-argument Consumer interface, so one
 * class serves three event sources chosen by kind. Kinds 0 and 1 pass a Whatever to
 * MraidPresenterImpl.l or g, and any other kind passes a RichMediaAdContentView to e. The stored
 * presenter is always the first argument.
 */
package app.mraid;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class MraidEventConsumer implements Consumer {

    public final int kind;

    public final MraidPresenterImpl presenter;


    public MraidEventConsumer(MraidPresenterImpl presenter, int kind) {

        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                MraidPresenterImpl.l(this.presenter, (Whatever) value);
                return;

            case 1:
                MraidPresenterImpl.g(this.presenter, (Whatever) value);
                return;

            default:
                MraidPresenterImpl.e(this.presenter,
                        (RichMediaAdContentView) value);
        }
    }
}
