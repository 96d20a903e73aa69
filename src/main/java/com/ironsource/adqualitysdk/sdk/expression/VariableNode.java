/*
 * Expression node that names a variable: evaluate looks the name up in the Scope. If that fails it
 * falls back to an evaluator registered under the name in the Environment. If neither exists, it
 * logs an error built from a decoded prefix, the name and describe(), and returns an empty
 * ValueWrapper. equals and hashCode depend only on the name, and every method advances the static
 * counters stateA and stateB modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Objects;

public final class VariableNode extends Expression {
    /**
     * Set once in the constructor. IncrementNode and DecrementNode use it through getName as the
     * key to write back to.
     */
    public String name;
    public static byte[] encodedBytes = {27, -78, -1, 6, -10, 0, 14, -13, 2, -8, 19, 69, -71, -7, 5, -11, 19, -20, 9, 11, -21, 17, 69, -82, 3, -3, 0, 45};
    public static int stateA;
    public static int stateB = 1;

    public VariableNode(String name, EncodedValue encodedValue) {
        super(encodedValue);
        // The name goes through StringPool.internString before it is stored.
        this.name = StringPool.internString(name);
    }

    @Override
    public final boolean equals(Object o) {
        // The same instance is equal to itself. Otherwise equality needs the exact class
        // VariableNode and equal names, so subclasses never match.
        if (this == o) {
            int next = stateA + 59;
            stateB = next % 128;
            return true;
        }
        if (o != null) {
            int next = stateB + 69;
            stateA = next % 128;
            if (next % 2 != 0) {
                Objects.requireNonNull(null);
                throw null;
            }
            if (VariableNode.class == o.getClass()) {
                VariableNode variableNode = (VariableNode) o;
                return this.name.equals(variableNode.name);
            }
        }
        int next = stateB + 1;
        stateA = next % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        int state = stateB;
        int next = state + 43;
        stateA = next % 128;
        if (next % 2 == 0) {
            String str = this.name;
            // A null name hashes to 0. Otherwise the String hash is used, matching equals, which
            // compares names only.
            if (str != null) {
                state += 111;
                stateA = state % 128;
                if (state % 2 == 0) {
                    int hashCode = str.hashCode();
                    int check = stateB + 81;
                    stateA = check % 128;
                    if (check % 2 == 0) {
                        return hashCode;
                    }
                    Objects.requireNonNull(null);
                    throw null;
                }
                str.hashCode();
                throw null;
            }
            return 0;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public final String toString() {
        int next = stateA + 105;
        stateB = next % 128;
        if (next % 2 != 0) {
            // The bare name is what the error message in evaluate gets when it appends this.
            return getName();
        }
        getName();
        Objects.requireNonNull(null);
        throw null;
    }

    public final String getName() {
        int next = stateA + 71;
        stateB = next % 128;
        if (next % 2 != 0) {
            return this.name;
        }
        throw null;
    }

    @Override
    public final ValueWrapper evaluate(Scope scope, Environment environment) {
        int adjust = 0;
        ValueWrapper valueWrapper;
        try {
            // Any exception from the scope lookup, such as an undefined name, moves on to the
            // catch instead of failing evaluation.
            valueWrapper = new ValueWrapper(scope.getVariable(getName()));
        } catch (Exception e) {
            // Functions referenced by bare name are found here, and the evaluator itself is
            // wrapped as the value.
            Evaluator2 evaluator = environment.findEvaluator(getName());
            if (evaluator != null) {
                return new ValueWrapper(evaluator);
            }
            String tag = environment.getTag();
            StringBuilder sb = new StringBuilder();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // Sign of the scroll friction minus one, so a positive friction gives an xorKey of 0.
            byte xorKey = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            short offset = (short) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
            // Color.red(0) is 0, so base plus the constant added back below is 0, the table's
            // first index.
            int base = Color.red(0) - 1704071115;
            int lengthBase = (ViewConfiguration.getTouchSlop() >> 8) - 2;
            long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int charBase = (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) - 1991219705;
            String decodeBytes;
            // Decodes the message prefix from encodedBytes, walking the table backwards
            synchronized (ScratchState.lock) {
                StringBuilder decoded = new StringBuilder();
                // With a touch slop under 256 the shift gives 0, so length is -1 and adjust
                // becomes 1. The length is then read from the table's first entry plus one.
                int length = lengthBase + 1;
                if (length == -1) {
                    adjust = 1;
                }
                if (adjust != 0) {
                    length = (byte) (encodedBytes[base + 1704071115] + 1);
                }
                if (length > 0) {
                    // Starts the cursor at length - 2 + adjust. With adjust 1 it walks down from
                    // length - 1 to 1, so the length entry is never decoded as a char.
                    ScratchState.index = base + length - 2 + 1704071115 + adjust;
                    ScratchState.xorKey = xorKey;
                    // The first char comes from charBase, not the table. Each later char adds a
                    // table byte, shifted by offset and xored with xorKey, to the previous char.
                    decoded.append(ScratchState.current = (char) (charBase + 1991219773));
                    ScratchState.previous = ScratchState.current;
                    ScratchState.counter = 1;
                    while (ScratchState.counter < length) {
                        byte value = encodedBytes[ScratchState.index--];
                        decoded.append(ScratchState.current = (char) (ScratchState.previous + ((byte) (value + offset) ^ ScratchState.xorKey)));
                        ScratchState.previous = ScratchState.current;
                        ScratchState.counter++;
                    }
                }
                decodeBytes = decoded.toString();
            }
            // The message is the decoded prefix, then the name through toString, then describe().
            // The caught exception is passed along so the failed lookup's cause is kept.
            Logger2.logError(tag, sb.append(decodeBytes.intern()).append(this).append(describe()).toString(), e);
            // A missing name yields a wrapper around null instead of an exception, so callers must
            // handle a null value.
            ValueWrapper empty = new ValueWrapper(null);
            int next = stateA + 49;
            stateB = next % 128;
            return empty;
        }
        int next = stateA + 119;
        stateB = next % 128;
        if ((next % 2 == 0 ? 1 : adjust) != 1) {
            return valueWrapper;
        }
        throw null;
    }
}
