/*
 * Holds a string and a selector and, on accept, delivers the string to the target through one of
 * five calls: three static helpers that take the text and the cast target, a direct onUrlClicked
 * on a rich-media callback, or a static helper on VastElementView.
 */
package consumers;

import android.widget.TextView;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class StringTargetConsumer implements Consumer {

    public final int selector;
    public final String text;

    public StringTargetConsumer(String text, int selector) {
        this.selector = selector;
        this.text = text;
    }

    @Override
    public final void accept(Object target) {
        switch (this.selector) {
            case 0: {
                SmaatoSdkBrowserActivity.j(text, (TextView) target);
                break;
            }
            case 1: {
                BaseWebViewClient.a(text, (BaseWebViewClient.WebViewClientCallback) target);
                break;
            }
            case 2: {
                MraidJsMethods.g(text, (BiConsumer) target);
                break;
            }
            // The local copy reads the stored text once and passes it unchanged as the clicked
            // URL.
            case 3: {
                final String text = this.text;
                ((RichMediaWebView.Callback) target).onUrlClicked(text);
                break;
            }
            // Selector 4 and every value not matched above need a VastElementPresenter target.
            default: {
                VastElementView.f(text, (VastElementPresenter) target);
                break;
            }
        }
    }
}
