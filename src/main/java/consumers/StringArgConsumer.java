/*
 * Carries a string into one of three static helpers, choosing by selector and casting accept's
 * target to the type that helper takes; the text goes first and the target second in each call.
 */
package consumers;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;

public final class StringArgConsumer implements Consumer {

    public final int selector;
    public final String text;

    public StringArgConsumer(final String text, final int selector) {
        this.selector = selector;
        this.text = text;
    }

    @Override
    public final void accept(Object target) {
        switch (this.selector) {
            case 0: {
                SmaatoSdkBrowserActivity.c(text, (com.smaato.sdk.core.browser.a_2) target);
                break;
            }
            case 1: {
                BaseWebViewClient.d(text, (BaseWebViewClient.WebViewClientCallback) target);
                break;
            }

            // Any selector other than 0 and 1 reaches the MraidJsMethods helper with a BiConsumer
            // target.
            default: {
                MraidJsMethods.c(text, (BiConsumer) target);
                break;
            }
        }
    }
}
