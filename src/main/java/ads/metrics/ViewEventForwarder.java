/*
 * Wraps an s_2 so each typed event reaches two places. The typed overload first calls the same
 * method on delegate, then passes t_2.ｋ a task holding the same arguments for listener. The
 * Object-typed overloads cast their arguments and call a typed overload of a different name; each
 * of the five three-argument and three four-argument mappings hits a distinct target. A failed
 * cast throws ClassCastException before delegate sees the event.
 */
package ads.metrics;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.expression.cd_2;
import com.ironsource.adqualitysdk.sdk.expression.s_2;
import com.ironsource.adqualitysdk.sdk.expression.t_2;

import org.json.JSONObject;

public final class ViewEventForwarder extends s_2 {
    public s_2 delegate;
    public s_2 listener;

    public ViewEventForwarder(cd_2 environment, s_2 delegateListener, s_2 multiListener) {
        this.delegate = delegateListener;
        this.listener = multiListener;
    }

    @Override
    public final void ﻐ(JSONObject payload, Object webView, Object view) {
        // Three-argument mapping: ﻐ goes to ｋ, ﻛ to ﾒ, ｋ to ﻛ, ﾇ to ﻐ and ﾒ to ﾇ. Changing one
        // entry changes which task type an event ends in.
        ｋ(payload, (WebView) webView, (View) view);
    }

    @Override
    public final void ﻛ(JSONObject payload, Object webView, Object view) {
        ﾒ(payload, (WebView) webView, (View) view);
    }

    @Override
    public final void ｋ(JSONObject payload, Object webView, Object view) {
        ﻛ(payload, (WebView) webView, (View) view);
    }

    @Override
    public final void ﾇ(JSONObject payload, Object webView, Object view) {
        ﻐ(payload, (WebView) webView, (View) view);
    }

    @Override
    public final void ﾒ(JSONObject payload, Object webView, Object view) {
        ﾇ(payload, (WebView) webView, (View) view);
    }

    @Override
    public final void ﻐ(JSONObject payload, WebView webView, View view) {
        // delegate runs first and synchronously, so an exception from it stops the listener task
        // from being created.
        this.delegate.ﻐ(payload, webView, view);
        final ViewEventForwarder viewEventForwarder = this;
        t_2.ｋ(new CompletedEventTask(viewEventForwarder.listener, payload, webView, view));
    }

    @Override
    public final void ﻛ(JSONObject payload, WebView webView, Object extra, View view) {
        // extra reaches both delegate and the task unchanged and uncast.
        this.delegate.ﻛ(payload, webView, extra, view);
        final ViewEventForwarder viewEventForwarder = this;
        t_2.ｋ(new ImpressionEventTask(viewEventForwarder.listener, payload, webView, extra, view));
    }

    @Override
    public final void ｋ(JSONObject payload, Object webView, Object extra, Object view) {
        // Four-argument mapping: ｋ goes to ﾒ, ﾇ to ﻛ and ﾒ to ﾇ.
        ﾒ(payload, (WebView) webView, extra, (View) view);
    }

    @Override
    public final void ﾇ(JSONObject payload, Object webView, Object extra, Object view) {
        ﻛ(payload, (WebView) webView, extra, (View) view);
    }

    @Override
    public final void ﾒ(JSONObject payload, Object webView, Object extra, Object view) {
        ﾇ(payload, (WebView) webView, extra, (View) view);
    }

    @Override
    public final void ｋ(JSONObject payload, WebView webView, View view) {
        this.delegate.ｋ(payload, webView, view);
        final ViewEventForwarder viewEventForwarder = this;
        t_2.ｋ(new LoadedEventTask(viewEventForwarder.listener, payload, webView, view));
    }

    @Override
    public final void ﾇ(JSONObject payload, WebView webView, View view) {
        this.delegate.ﾇ(payload, webView, view);
        final ViewEventForwarder viewEventForwarder = this;
        t_2.ｋ(new ShownEventTask(viewEventForwarder.listener, payload, webView, view));
    }

    @Override
    public final void ﾒ(JSONObject payload, WebView webView, View view) {
        // The Object-typed ﻛ is the route into this method and its CallbackTask.
        this.delegate.ﾒ(payload, webView, view);
        final ViewEventForwarder viewEventForwarder = this;
        t_2.ｋ(new CallbackTask(viewEventForwarder.listener, payload, webView, view));
    }

    @Override
    public final void ﻛ(JSONObject payload, WebView webView, View view) {
        this.delegate.ﻛ(payload, webView, view);
        final ViewEventForwarder viewEventForwarder = this;
        t_2.ｋ(new ErrorEventTask(viewEventForwarder.listener, payload, webView, view));
    }

    @Override
    public final void ﾇ(JSONObject payload, WebView webView, Object extra, View view) {
        this.delegate.ﾇ(payload, webView, extra, view);
        final ViewEventForwarder viewEventForwarder = this;
        t_2.ｋ(new ClickEventTask(viewEventForwarder.listener, payload, webView, extra, view));
    }

    @Override
    public final void ﾒ(JSONObject payload, WebView webView, Object extra, View view) {
        this.delegate.ﾒ(payload, webView, extra, view);
        final ViewEventForwarder viewEventForwarder = this;
        // Reached from the Object-typed four-argument ｋ, the only path to ExtraLoadedEventTask
        // here.
        t_2.ｋ(new ExtraLoadedEventTask(viewEventForwarder.listener, payload, webView, extra, view));
    }
}
