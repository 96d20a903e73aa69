/*
 * Runnable that runs a JavaScript string through bridge.c's evaluateJavascript with a null second
 * argument, catching every Throwable so that no failure escapes run.
 */
package app.webjs;

import com.ironsource.sdk.b.b_2;

public final class JavascriptEvaluator implements Runnable {

    public b_2 bridge;
    public String script;

    public JavascriptEvaluator(b_2 bridge, String script, String refId) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public final void run() {
        try {
            bridge.c.evaluateJavascript(script, null);
            return;
        } catch (Throwable e) {
            String tag = bridge.e;
            return;
        }
    }
}
