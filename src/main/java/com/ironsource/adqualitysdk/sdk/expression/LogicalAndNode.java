package com.ironsource.adqualitysdk.sdk.expression;

public final class LogicalAndNode extends BinaryExpression {
    public static char[] decodeKeys = {'q', '\u00e3'};

    public LogicalAndNode(Expression left, Expression right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    // params: start in decodeKeys, length, subtracted shift, rotation
    public static String decodeString(boolean reverse, int[] params, String input) {
        try {
            byte[] bytes = input.getBytes("ISO-8859-1");
            String result;
            synchronized (AudioConfig.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] keys = decodeKeys;
                char[] decrypted = new char[length];
                System.arraycopy(keys, start, decrypted, 0, length);
                if (bytes != null) {
                    char[] cArr = new char[length];
                    AudioConfig.index = 0;
                    char previous = '\0';
                    while (true) {
                        int position = AudioConfig.index;
                        if (position >= length) {
                            break;
                        }
                        if (bytes[position] == 1) {
                            cArr[position] = (char) ((decrypted[position] << 1) + 1 - previous);
                        } else {
                            cArr[position] = (char) ((decrypted[position] << 1) - previous);
                        }
                        previous = cArr[position];
                        position++;
                        AudioConfig.index = position;
                    }
                    decrypted = cArr;
                }
                if (rotation > 0) {
                    char[] cArr = new char[length];
                    System.arraycopy(decrypted, 0, cArr, 0, length);
                    int split = length - rotation;
                    System.arraycopy(cArr, 0, decrypted, split, rotation);
                    System.arraycopy(cArr, rotation, decrypted, 0, split);
                }
                if (reverse) {
                    char[] cArr2 = new char[length];
                    AudioConfig.index = 0;
                    while (true) {
                        int position = AudioConfig.index;
                        if (position >= length) {
                            break;
                        }
                        cArr2[position] = decrypted[length - position - 1];
                        position++;
                        AudioConfig.index = position;
                    }
                    decrypted = cArr2;
                }
                if (shift > 0) {
                    AudioConfig.index = 0;
                    while (true) {
                        int position = AudioConfig.index;
                        if (position >= length) {
                            break;
                        }
                        decrypted[position] -= params[2];
                        position++;
                        AudioConfig.index = position;
                    }
                }
                result = new String(decrypted);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final String getSymbol() {
        return decodeString(true, new int[]{0, 2, 189, 0}, "\u0001\0").intern();
    }

    @Override
    public final ValueWrapper evaluate(Scope scope, Environment environment) {
        return new ValueWrapper(getLeft().resolve(scope, environment).asBoolean() && getRight().resolve(scope, environment).asBoolean());
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
