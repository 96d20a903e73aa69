/*
 * WebChromeClient subclass that overrides nothing, so every callback keeps the platform's default
 * behavior.
 */
package ads.metrics;

import android.webkit.WebChromeClient;

public final class WebChromeClientImpl extends WebChromeClient
{
}
