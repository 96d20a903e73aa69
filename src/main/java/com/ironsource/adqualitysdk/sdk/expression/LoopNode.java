package com.ironsource.adqualitysdk.sdk.expression;

import java.util.Objects;

/**
 * Represents a looping construct in a script, encapsulating the initialization, condition,
 * increment expressions, and the body to be executed during each iteration.
 **/
public final class LoopNode extends Operation {
    public Expression initializer;
    public Expression condition;
    public Expression increment;
    public Operation body;
    public static int getPlacement = 0;
    public static int getResponse = 1;
    public static char[] getNetwork = {};

    /**
     * Constructs a LoopNode with specified expressions and operation body.
     *
     * @param initializer the initialization expression for the loop.
     * @param condition the condition expression for the loop.
     * @param increment the increment expression for the loop.
     * @param body the operation to be executed in each iteration of the loop.
     */
    public LoopNode(Expression initializer, Expression condition, Expression increment, Operation body) {
        this.initializer = initializer;
        this.condition = condition;
        this.increment = increment;
        this.body = body;
    }

    /**
     * Decodes a given encoded string based on the provided state information and transformations.
     *
     * @param widget        Whether the decoded characters are reversed.
     * @param interCompute  An array of integers containing state information for the decoding process.
     * @param isImpression  The encoded string to be decoded.
     * @return A decoded string after applying shifts, rotation, reversal and subtraction.
     */
    public static String decodeString(boolean widget, int[] interCompute, String isImpression) {
        try {
            byte[] bytes = isImpression.getBytes("ISO-8859-1");
            synchronized (DecodeState2.lock) {
                int n = interCompute[0];
                int n2 = interCompute[1];
                int n3 = interCompute[2];
                int n4 = interCompute[3];
                char[] network = LoopNode.getNetwork;
                char[] res = new char[n2];

                System.arraycopy(network, n, res, 0, n2);

                if (bytes != null) {
                    char c = '\u0000';
                    char[] res2 = new char[n2];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < n2) {
                        if (bytes[DecodeState2.index] == 1) {
                            res2[DecodeState2.index] = (char) ((res[DecodeState2.index] << 1) + 1 - c);
                        } else {
                            res2[DecodeState2.index] = (char) ((res[DecodeState2.index] << 1) - c);
                        }
                        c = res2[DecodeState2.index];
                        DecodeState2.index++;
                    }
                    res = res2;
                }

                if (n4 > 0) {
                    char[] res3 = new char[n2];
                    System.arraycopy(res, 0, res3, 0, n2);
                    System.arraycopy(res3, 0, res, n2 - n4, n4);
                    System.arraycopy(res3, n4, res, 0, n2 - n4);
                }

                if (widget) {
                    char[] res4 = new char[n2];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < n2) {
                        res4[DecodeState2.index] = res[n2 - DecodeState2.index - 1];
                        DecodeState2.index++;
                    }
                    res = res4;
                }
                if (n3 > 0) {
                    DecodeState2.index = 0;
                    while (DecodeState2.index < n2) {
                        res[DecodeState2.index] -= interCompute[2];
                        DecodeState2.index++;
                    }
                }
                return new String(res);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Resolves the given expression within a given scope and environment.
     *
     * @param expression the expression to resolve.
     * @param scope the scope in which the expression is resolved.
     * @param environment the environment in which the expression is resolved.
     * @return the resolved value, or a ValueWrapper holding null if the expression is null.
     */
    public static ValueWrapper evaluateCondition(Expression expression, Scope scope, Environment environment) {
        if (!(expression != null)) {
            return new ValueWrapper(null);
        }
        int i = getResponse + 65;
        getPlacement = i % 128;
        int i1 = i % 2;
        ValueWrapper resolve = expression.resolve(scope, environment);
        int i2 = getResponse + 61;
        getPlacement = i2 % 128;
        if (i2 % 2 != 0) {
            // throws ArithmeticException
            int i3 = 25 / 0;
            return resolve;
        }
        return resolve;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            int i = getPlacement + 91;
            getResponse = i % 128;
            int i1 = i % 2;
            if (LoopNode.class == obj.getClass()) {
                LoopNode loopNode = (LoopNode) obj;
                if (this.initializer != null) {
                    int i2 = getResponse + 19;
                    getPlacement = i2 % 128;
                    if (i2 % 2 != 0) {
                        boolean equals = this.initializer.equals(loopNode.initializer);
                        // throws ArithmeticException
                        int i3 = 86 / 0;
                        if (!equals) {
                            return false;
                        }
                    } else if (!this.initializer.equals(loopNode.initializer)) {
                        return false;
                    }
                } else if (loopNode.initializer != null) {
                    return false;
                }
                if (this.condition != null) {
                    int i3 = getPlacement + 113;
                    getResponse = i3 % 128;
                    int i4 = i3 % 2;
                    if (!this.condition.equals(loopNode.condition)) {
                        return false;
                    }
                } else if (loopNode.condition != null) {
                    return false;
                }
                if (this.increment != null) {
                    if (!this.increment.equals(loopNode.increment)) {
                        int i5 = getPlacement + 27;
                        getResponse = i5 % 128;
                        int i6 = i5 % 2;
                        return false;
                    }
                } else if (loopNode.increment != null) {
                    return false;
                }
                if (this.body == null) {
                    return loopNode.body == null;
                }
                return this.body.equals(loopNode.body);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result;
        if (this.initializer == null) {
            int i = getResponse + 125;
            getPlacement = i % 128;
            int i1 = i % 2;
            result = 0;
        } else {
            int i = getResponse + 57;
            getPlacement = i % 128;
            if (i % 2 != 0) {
                this.initializer.hashCode();
                Objects.requireNonNull(null);
                throw null;
            }
            result = this.initializer.hashCode();
        }
        result = (result * 31 + (this.condition != null ? this.condition.hashCode() : 0)) * 31;
        result = (result + (this.increment != null ? this.increment.hashCode() : 0)) * 31;
        int bodyHash = 0;
        if (this.body != null) {
            int i = getPlacement + 1;
            getResponse = i % 128;
            int i1 = i % 2;
            bodyHash = this.body.hashCode();
        }
        return result + bodyHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString(false, new int[]{}, "").intern());
        if (this.initializer != null) {
            sb.append(this.initializer);
        }
        sb.append(decodeString(false, new int[]{}, "\u0001\u0001").intern());
        sb.append(this.condition);
        sb.append(decodeString(false, new int[]{}, "\u0001\u0001").intern());
        if (this.increment != null) {
            int i = getResponse + 9;
            getPlacement = i % 128;
            int i1 = i % 2 != 0 ? 0 : 1;
            sb.append(this.increment);
            if (i1 == 0) {
                Objects.requireNonNull(null);
                throw null;
            }
            int i2 = getPlacement + 55;
            getResponse = i2 % 128;
            int i3 = i2 % 2;
        }
        return sb.append(decodeString(false, new int[]{}, "").intern()).append(this.body).toString();
    }

    @Override
    public final ValueWrapper evaluate(Scope context, Environment environment) {
        evaluateCondition(this.initializer, context, environment);
        while (this.condition.resolve(context, environment).asBoolean()) {
            int i = getPlacement + 31;
            getResponse = i % 128;
            int i1 = i % 2;
            ValueWrapper evaluate = this.body.evaluate(context, environment);
            if (evaluate.isChecked()) {
                break;
            }
            int i2 = getResponse + 69;
            getPlacement = i2 % 128;
            int i3 = i2 % 2;
            if (evaluate.isEnabled()) {
                int i4 = getResponse + 63;
                getPlacement = i4 % 128;
                int i5 = i4 % 2;
                return evaluate;
            }
            evaluateCondition(this.increment, context, environment);
            int i6 = getPlacement + 123;
            getResponse = i6 % 128;
            int i7 = i6 % 2;
        }
        return new ValueWrapper(null);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
