package app.richmedia.callbacks;

import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmBaseDelegate;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$b;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;

import java.util.List;

/**
 * A Consumer that stores a receiver, an argument and a kind chosen at construction; accept casts
 * both stored values and the accepted value to the types its kind expects and forwards all three
 * to one callback. Kinds 0 and 1 go to static b methods on the interstitial loader and the rich
 * media content view, and kind 2 calls handleMraidUrl on the accepted callback. Values that do not
 * match the kind's types throw ClassCastException.
 */
public final class ConsumerDispatch implements Consumer {
    // Selects which callback accept() forwards to.
    public final int kind;

    public final Object receiver;

    public final Object argument;

    /**
     * The parameters come as receiver, argument, kind, which is not the order the fields are
     * declared in.
     */
    public ConsumerDispatch(Object obj, Object any, int dispatch) {
        this.kind = dispatch;
        this.receiver = obj;
        this.argument = any;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object any) {
        switch (this.kind) {
            case 0:
                InterstitialCsmAdLoader.b((InterstitialCsmAdLoader) this.receiver, (Network) this.argument, (InterstitialCsmBaseDelegate) any);
                return;
            case 1:
                RichMediaAdContentView.b((RichMediaAdContentView) this.receiver, (RichMediaWebView) this.argument, (ResizeParams) any);
                return;
            case 2:
                RichMediaWebView$b clientCallback = (RichMediaWebView$b) this.receiver;
                String str = (String) this.argument;
                RichMediaWebView.Callback callback = (RichMediaWebView.Callback) any;
                // The clicked flag is read from the enclosing web view when accept runs, not when
                // this object is built.
                RichMediaWebView richMediaWebView = clientCallback.this$0;
                callback.handleMraidUrl(str, richMediaWebView.clicked);
                return;
            // Every kind other than 0, 1 and 2, negatives included, reaches the XML parser
            // callback with a list and an exception.
            default:
                ArrayXmlClassParser.b((ArrayXmlClassParser) this.receiver, (List) this.argument, (Exception) any);
                return;
        }
    }
}
