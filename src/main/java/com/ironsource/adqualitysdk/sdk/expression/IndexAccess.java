/*
 * Evaluates an indexing expression. The right side is resolved as the index and the left side as
 * the container. JSON objects and maps are read by key; JSON arrays, lists and object arrays are
 * read by integer position. Unsupported containers are logged. Exceptions thrown inside the try
 * are logged too. In both cases the result is a wrapper holding null rather than an error for the
 * caller.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IndexAccess extends BinaryNode {

    public IndexAccess(Expression left, Expression right, Owner2 owner) {
        super(left, right, owner);
    }

    @Override
    public final ValueWrapper evaluate(Scope scope, Environment environment) {
        // The index is resolved before the container and outside the try, so an exception while
        // resolving it is not caught or logged here.
        ValueWrapper indexWrapper = getRight().resolve(scope, environment);
        try {
            Object left = getLeft().resolve(scope, environment).getValue();
            // The index is cast to String, so a non-string index throws ClassCastException, which
            // is logged by the catch below; a missing key gives null through opt.
            if (left instanceof JSONObject) {
                return new ValueWrapper(((JSONObject)left).opt((String) indexWrapper.getValue()));
            } else if (left instanceof JSONArray) {
                return new ValueWrapper(((JSONArray)left).opt(indexWrapper.asNumber().intValue()));
            } else if (left instanceof java.util.Map) {
                return new ValueWrapper(((java.util.Map)left).get(indexWrapper.getValue()));
            } else if (left instanceof java.util.List) {
                // List.get throws for an out-of-range position, and that exception is logged by
                // the catch rather than returned.
                return new ValueWrapper(((java.util.List)left).get(indexWrapper.asNumber().intValue()));
            } else if (left.getClass().isArray()) {
                return new ValueWrapper(((Object[])left)[indexWrapper.asNumber().intValue()]);
            } else {
                // Reached only for a non-null value that is none of the supported container types;
                // the log message includes this node, describe() and the value.
                Logger2.logError(environment.getLogTag(), unscramble("", 42 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern() + this + describe() + unscramble("", 41 - View.combineMeasuredStates(0, 0)).intern() + left, null);
            }
        } catch (Exception e) {
            Logger2.logError(environment.getLogTag(), unscramble("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 42).intern() + this + describe(), e);
        }

        // Every path that fails, logged or not, ends here with a wrapper holding null.
        return new ValueWrapper(null);
    }

    /**
     * Takes the input two characters at a time and runs each pair through 16 rounds of add, shift
     * and XOR mixing with a running sum. Each mixed pair is written back in place. The method
     * returns the first intVal characters. The shared CountLock counter is guarded by its lock.
     */
    public static String unscramble(String inStr, int intVal) {
        char[] inChars = inStr.toCharArray();
        synchronized (CountLock.lock) {
            char[] outChars = new char[inChars.length];
            CountLock.count = 0;
            char[] ch = new char[2];
            while (true) {
                int i = CountLock.count;
                if (i >= inChars.length) {
                    return new String(outChars, 0, intVal);
                }
                ch[0] = inChars[i];
                ch[1] = inChars[i + 1];
                int sum = 58224;
                for (int j = 0; j < 16; j++) {
                    ch[1] -= ((ch[0] + sum) ^ ((ch[0] << 4) + 28069) ^ ((ch[0] >>> 5) + 3308));
                    ch[0] -= ((ch[1] + sum) ^ ((ch[1] << 4) + 55423) ^ ((ch[1] >>> 5) + 51249));
                    sum -= 40503;
                }
                outChars[CountLock.count++] = ch[0];
                outChars[CountLock.count++] = ch[1];
            }
        }
    }
}
