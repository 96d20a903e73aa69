/*
 * Pairs a stored int with a selector so accept can forward it, together with the cast target, to
 * one of two static helpers; nothing can change once the instance is built.
 */
package consumers;

import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebChromeClient;

public final class IntArgConsumer implements Consumer {

    public final int selector;
    public final int value;

    public IntArgConsumer(int value, int selector) {
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        switch (this.selector) {
            case 0: {
                SmaatoSdkBrowserActivity.a(value, (ProgressBar) target);
                break;
            }
            // Any selector other than 0, negatives included, ends here and needs a
            // WebChromeClientCallback target.
            default: {
                BaseWebChromeClient.a(value, (BaseWebChromeClient.WebChromeClientCallback) target);
                break;
            }
        }
    }
}
