/*
 * A ScriptEngine listener that parses a payload into an Expression and accepts it only when it is
 * a VariableNode or PropertyNode. For any other result it reports to the engine a message built
 * from charTable, followed by the expression, and then throws.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.View;

import java.util.List;

import lombok.SneakyThrows;

public final class ScriptExecutor implements ScriptEngine.ScriptListener {

    public static char[] charTable = {};

    public ScriptEngine executor;

    public ScriptExecutor(ScriptEngine executor) {
        this.executor = executor;
    }

    @SneakyThrows
    public final Expression execute(List<ScriptArgument> payload) {
        Expression expression = executor.parse(payload);
        // The test applies to the parse result itself, so a null expression also fails it and is
        // reported.
        if (!((expression instanceof VariableNode) || (expression instanceof PropertyNode))) {
            int offset = 127 - View.MeasureSpec.getMode(0);
            byte[] encoded = "".getBytes("ISO-8859-1");
            String message;
            // TableCipher's shared length and index fields serve as loop state, so the lock
            // serializes callers.
            synchronized (TableCipher.lock) {
                char[] table = ScriptExecutor.charTable;
                char[] decoded = new char[TableCipher.length = encoded.length];
                TableCipher.index = 0;
                while (TableCipher.index < TableCipher.length) {
                    int position = TableCipher.index;
                    int last = TableCipher.length - 1;
                    int current = TableCipher.index;
                    decoded[position] = (char) (table[encoded[last - current] + offset] - 213);
                    TableCipher.index = current + 1;
                }
                message = new String(decoded);
            }
            ScriptEngine.report(
                    executor,
                    message.intern() + expression
            );
            throw new NullPointerException();
        }

        return expression;
    }

    @Override
    public final Object handle(List list) {
        return execute(list);
    }
}
