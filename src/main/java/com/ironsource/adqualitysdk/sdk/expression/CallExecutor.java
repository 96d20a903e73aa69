/*
 * Adapts a ScriptEngine to the ScriptListener interface. It evaluates the argument list and
 * accepts only results that are class-name nodes or keys.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.ViewConfiguration;

import java.util.List;

public final class CallExecutor implements ScriptEngine.ScriptListener {
    public ScriptEngine interpreter;

    public CallExecutor(ScriptEngine interpreter) {
        this.interpreter = interpreter;
    }

    @Override
    public final Object execute(List scriptArguments) {
        return executeScript(scriptArguments);
    }

    public final Node2 executeScript(List<ScriptArgument> list) {
        Node2 e = this.interpreter.evaluate(list);
        // Any other node type is rejected. The engine reports an error with a built message
        // followed by the node's string form, and the method then throws, so it never returns on
        // this path.
        if ((!(e instanceof ClassNameNode)) && !(e instanceof Key)) {
            StringBuilder sb = new StringBuilder();
            // Key for the prefix transform below. It uses the same per-char rule as
            // AdQualityBridge.xorWithKey but a different fixed long.
            int key = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 52747;
            char[] encoded = "".toCharArray();
            String prefix;
            // decode the message prefix while holding the shared decoder state
            synchronized (StringDecoder.lock) {
                StringDecoder.key = key;
                char[] decoded = new char[encoded.length];
                StringDecoder.index = 0;
                while (true) {
                    int index = StringDecoder.index;
                    if (index >= encoded.length) {
                        break;
                    }
                    decoded[index] = (char) (encoded[index] ^ StringDecoder.key * index ^ 0x2499cbedc93c0742L);
                    StringDecoder.index++;
                }
                prefix = new String(decoded);
            }
            ScriptEngine.reportError(this.interpreter, sb.append(prefix.intern()).append(e).toString());
            throw null;
        }
        return e;
    }
}
