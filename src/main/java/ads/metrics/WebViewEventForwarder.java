/*
 * Applies the same two-step pattern to k_2 events that carry an Activity instead of a View:
 * delegate is called first, then t_2.ｋ gets a task with the same arguments for listener. Only ﾇ
 * and ﾒ have Object-typed three-argument forms here, and each routes to the other's typed form.
 * The four-argument forms map ｋ to ﻐ, ﾇ to ﾒ and ﾒ to ﻛ. Task pairings differ from
 * ViewEventForwarder: here typed ﻐ makes a LoadedEventTask, there a CompletedEventTask.
 */
package ads.metrics;

import android.app.Activity;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.expression.cd_2;
import com.ironsource.adqualitysdk.sdk.expression.k_2;
import com.ironsource.adqualitysdk.sdk.expression.t_2;

import org.json.JSONObject;

public final class WebViewEventForwarder extends k_2 {
    public k_2 delegate;
    public k_2 listener;

    public WebViewEventForwarder(cd_2 environment, k_2 delegateListener, k_2 multiListener) {
        this.delegate = delegateListener;
        this.listener = multiListener;
    }

    @Override
    public final void ﾇ(JSONObject payload, Object webView, Object activity) {
        // The Object-typed ﾇ ends in CompletedEventTask through typed ﾒ. The Object-typed ﾒ ends
        // in ShownEventTask through typed ﾇ.
        ﾒ(payload, (WebView) webView, (Activity) activity);
    }

    @Override
    public final void ﾒ(JSONObject payload, Object webView, Object activity) {
        ﾇ(payload, (WebView) webView, (Activity) activity);
    }

    @Override
    public final void ﻐ(JSONObject payload, WebView webView, Activity activity) {
        // Casts in the Object-typed overloads accept null, so a null activity passes through and
        // only a wrong type fails.
        this.delegate.ﻐ(payload, webView, activity);
        final WebViewEventForwarder webViewEventForwarder = this;
        t_2.ｋ(new LoadedEventTask(webViewEventForwarder.listener, payload, webView, activity));
    }

    @Override
    public final void ﻛ(JSONObject payload, WebView webView, Object extra, Activity activity) {
        this.delegate.ﻛ(payload, webView, extra, activity);
        final WebViewEventForwarder webViewEventForwarder = this;
        t_2.ｋ(new ClickEventTask(webViewEventForwarder.listener, payload, webView, extra, activity));
    }

    @Override
    public final void ｋ(JSONObject payload, Object webView, Object extra, Object activity) {
        // The Object-typed ｋ lands in ExtraLoadedEventTask through the four-argument typed ﻐ.
        ﻐ(payload, (WebView) webView, extra, (Activity) activity);
    }

    @Override
    public final void ﾇ(JSONObject payload, Object webView, Object extra, Object activity) {
        ﾒ(payload, (WebView) webView, extra, (Activity) activity);
    }

    @Override
    public final void ﾒ(JSONObject payload, Object webView, Object extra, Object activity) {
        ﻛ(payload, (WebView) webView, extra, (Activity) activity);
    }

    @Override
    public final void ｋ(JSONObject payload, WebView webView, Activity activity) {
        // No Object-typed overload in this class routes here, and none routes to typed ﻐ or ﻛ with
        // three arguments.
        this.delegate.ｋ(payload, webView, activity);
        final WebViewEventForwarder webViewEventForwarder = this;
        t_2.ｋ(new ErrorEventTask(webViewEventForwarder.listener, payload, webView, activity));
    }

    @Override
    public final void ﾇ(JSONObject payload, WebView webView, Activity activity) {
        this.delegate.ﾇ(payload, webView, activity);
        final WebViewEventForwarder webViewEventForwarder = this;
        t_2.ｋ(new ShownEventTask(webViewEventForwarder.listener, payload, webView, activity));
    }

    @Override
    public final void ﾒ(JSONObject payload, WebView webView, Object extra, Activity activity) {
        this.delegate.ﾒ(payload, webView, extra, activity);
        final WebViewEventForwarder webViewEventForwarder = this;
        t_2.ｋ(new ImpressionEventTask(webViewEventForwarder.listener, payload, webView, extra, activity));
    }

    @Override
    public final void ﻐ(JSONObject payload, WebView webView, Object extra, Activity activity) {
        this.delegate.ﻐ(payload, webView, extra, activity);
        final WebViewEventForwarder webViewEventForwarder = this;
        t_2.ｋ(new ExtraLoadedEventTask(webViewEventForwarder.listener, payload, webView, extra, activity));
    }

    @Override
    public final void ﻛ(JSONObject payload, WebView webView, Activity activity) {
        this.delegate.ﻛ(payload, webView, activity);
        final WebViewEventForwarder webViewEventForwarder = this;
        t_2.ｋ(new CallbackTask(webViewEventForwarder.listener, payload, webView, activity));
    }

    @Override
    public final void ﾒ(JSONObject payload, WebView webView, Activity activity) {
        this.delegate.ﾒ(payload, webView, activity);
        final WebViewEventForwarder webViewEventForwarder = this;
        t_2.ｋ(new CompletedEventTask(webViewEventForwarder.listener, payload, webView, activity));
    }
}
