/*
 * Holds a WebViewHolder built from the given context, with loaded and visible flags that start
 * false.
 */
package ads.container;

import android.content.Context;

import ads.view.WebViewHolder;

public class ViewProperties {
    public WebViewHolder webView;
    public boolean loaded;
    public boolean visible;

    public ViewProperties(Context context) {
        webView = new WebViewHolder(context);
    }
}
