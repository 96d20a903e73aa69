package com.ironsource.adqualitysdk.sdk.expression;

public abstract class BridgeMethods extends AdapterBase {

    // Holds a static character table and its key, filled in the static initializer.
    public static final class StringTable extends BridgeMethods {
        public static char[] chars;
        public static long key;

        static {
            char[] cs = new char[2638];
            Encoding.Decoder.decodeInto("",
                    "ISO-8859-1", cs, 0, 2638);
            chars = cs;
            key = 6441413290831954995L;
        }
    }
}
