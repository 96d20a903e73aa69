/*
 * Evaluates a list of child expressions in order in the caller's scope and always returns a
 * null-valued wrapper. Before each child runs, a VariableNode, or a PropertyNode that has a
 * non-null key, gets its name declared in that scope. toString wraps the joined children in text
 * from decodeChars. decodeChars looks input bytes up in the shared table while holding
 * LogCounters.lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ListOperation extends Operation {
    public static char[] table = {};
   public List<Expression> children;

    public ListOperation(List<Expression> children) {
        this.children =  children;
    }

    @Override
    public String toString() {
        return children == null
                ? decodeChars(127, null, null, "").intern()
                : (decodeChars(127, null, null, "").intern()
                + TextUtils.join(decodeChars(127, null, null, "").intern(), children)
                + decodeChars(127, null, null, "").intern());
    }

    @Override
    public ValueWrapper evaluate(Scope scope, Environment environment) {
        // children must be non-null here, unlike in toString, which has a branch for null.
        Iterator<Expression> iterator = children.iterator();
        while (iterator.hasNext()) {
            Expression expression = iterator.next();
            String key = null;
            // The name comes straight from a VariableNode or from a PropertyNode's key. Other
            // expression types declare nothing.
            if (!(expression instanceof VariableNode)) {
                VariableNode variableNode = null;
                if (expression instanceof PropertyNode) {
                    variableNode = ((PropertyNode) expression).getKey();
                }
                if (variableNode != null) {
                    key = variableNode.getName();
                }
            } else {
                key = ((VariableNode) expression).getName();
            }

            // Declaring the name before evaluation means it is already in scope when the child
            // runs.
            if (key != null) {
                scope.declareVariables(Arrays.asList(new String[]{key}));
            }
            // Each child's result is discarded.
            expression.evaluate(scope, environment);
        }
        return new ValueWrapper(null);
    }

    // Decodes an obfuscated string by looking up reversed input bytes in the character table.
    public static String decodeChars(final int offset, final int[] indexes, final String emptyText, final String input) {
        try {
            byte[] data = input.getBytes("");
            synchronized (LogCounters.lock) {
                char[] chars = table;

                // The static fields nextId and lastId hold the output length and the cursor, so
                // the lock must stay held for the whole loop.
                LogCounters.nextId = data.length;
                char[] output = new char[LogCounters.nextId];
                LogCounters.lastId = 0;
                while (LogCounters.lastId < LogCounters.nextId) {
                    // Bytes are read from the end, so output position i uses input byte
                    // length-1-i. That byte plus offset indexes table, and 0xCA is subtracted;
                    // with offset 127, byte 3 reads table[130].
                    output[LogCounters.lastId] = (char) (chars[data[LogCounters.nextId - LogCounters.lastId - 1] + offset] - 0xCA);
                    LogCounters.lastId++;
                }
                return new String(output);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
