/*
 * Forwards action strings from web content to one listener.
 */
package ad.bridge;

import android.webkit.JavascriptInterface;

public class MraidBridge {
    public MraidActionListener listener;

    public interface MraidActionListener {
        void onMraidAction(String action);
    }

    public MraidBridge(MraidActionListener action) {
        listener = action;
    }

    /**
     * Callable from page JavaScript once the bridge is registered on a WebView; the listener is
     * used without a check, so it must be non-null.
     */
    @JavascriptInterface
    public void performAction(String action) {
        listener.onMraidAction(action);
    }
}
