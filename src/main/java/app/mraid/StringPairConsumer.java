/*
 * Adapts two string-pair callbacks to BiConsumer. Kind 0 treats target as an MraidPresenterImpl
 * and calls its static d method. Any other kind treats target as a RichMediaAdContentView.Callback
 * and reports an ad violation with the two strings.
 */
package app.mraid;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class StringPairConsumer implements BiConsumer {
    public final int kind;

    public final Object target;

    public StringPairConsumer(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object p1, Object p2) {
        switch (kind) {
            case 0:
                MraidPresenterImpl.d((MraidPresenterImpl) this.target, (String) p1,
                        (String) p2);
                return;

            default:
                ((RichMediaAdContentView.Callback) this.target)
                        .onAdViolation((String) p1, (String) p2);
        }
    }
}
