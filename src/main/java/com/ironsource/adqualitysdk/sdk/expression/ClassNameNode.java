/*
 * Represents a class-name reference in the expression tree. equals and hashCode compare nodes by
 * the stored name, with null handled, and toString returns that name. evaluate joins the name with
 * a string from decodeClassName through ClassNames.build, asks the environment's adapter to load
 * the result and wraps the returned Class. decodeClassName keeps its loop state in DecodeBuffer's
 * static fields and so runs only while holding DecodeBuffer.lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public final class ClassNameNode extends Node2 {
    // Parity counters that select the branches taken below.
    public static int branchState;
    public static int branchSeed = 1;
    public static char[] symbols = {};
    public String className;

    public ClassNameNode(String className, Owner2 owner) {
        super(owner);
        this.className = StringPool.internString(className);
    }

    @Override
    public final boolean equals(Object object) {
        int step = branchSeed + 85;
        int state = step % 128;
        branchState = state;
        if (step % 2 != 0) {
            Objects.requireNonNull(null);
            throw null;
        }
        if (this == object) {
            state += 121;
            branchSeed = state % 128;
            return true;
        }
        if (object != null && ClassNameNode.class == object.getClass()) {
            ClassNameNode that = (ClassNameNode) object;
            String className = this.className;
            // Compares null-safely: two null names count as equal, while a null name never matches
            // a non-null one.
            if (className != null) {
                int check = branchSeed + 73;
                branchState = check % 128;
                boolean equals = className.equals(that.className);
                if (check % 2 != 0) {
                    int trap = 3 / 0;
                }
                return equals;
            }
            if (that.className == null) {
                int check = branchState + 87;
                branchSeed = check % 128;
                return check % 2 != 0;
            }
            return false;
        }
        int check = branchSeed + 1;
        branchState = check % 128;
        if (check % 2 == 0) {
            return false;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public final int hashCode() {
        int seed = branchSeed;
        branchState = (seed + 65) % 128;
        String className = this.className;
        // A null name hashes to 0, which agrees with equals treating two null names as equal.
        if (className == null) {
            return 0;
        }
        seed += 101;
        branchState = seed % 128;
        int hashCode = className.hashCode();
        if (seed % 2 != 0) {
            int trap = 97 / 0;
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        int seed = (branchState + 49) % 128;
        branchSeed = seed;
        String className = this.className;
        int step = seed + 23;
        branchState = step % 128;
        if (step % 2 == 0) {
            return className;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public final ValueWrapper evaluate(Context2 context, Environment environment) {
        AdapterBase adapter = environment.getAdapter();
        String className = this.className;
        // Shifting right by 16 keeps only the high bits of the timeout, so the offset is 127 minus
        // that part.
        int offset = 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        String builtClassName = ClassNames.build(className, decodeClassName(offset).intern());
        // The built name goes to the adapter's loadClass, and whatever Class it returns is wrapped
        // unchanged.
        Class<?> aClass = adapter.loadClass(builtClassName);
        ValueWrapper result = new ValueWrapper(aClass);
        int step = branchSeed + 17;
        branchState = step % 128;
        if (step % 2 == 0) {
            return result;
        }
        throw null;
    }

    // Reads the bytes backwards and maps each one through the symbol table.
    private static String decodeClassName(int offset) {
        byte[] bytes;
        try {
            bytes = "".getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        // Both the length and the loop position live in static DecodeBuffer fields, so the lock
        // keeps concurrent decodes from sharing a counter.
        synchronized (com.ironsource.adqualitysdk.sdk.expression.DecodeBuffer.lock) {
            char[] alphabet = ClassNameNode.symbols;
            // The assignment stores the byte count in DecodeBuffer.nextId and sizes the output
            // from it in the same step.
            char[] alphabetChars = new char[DecodeBuffer.nextId = bytes.length];
            DecodeBuffer.lastId = 0;
            while (DecodeBuffer.lastId < DecodeBuffer.nextId) {
                int position = DecodeBuffer.lastId;
                // Fills the output from the end of the input: with 3 bytes, position 0 reads
                // bytes[2]. Each byte plus offset indexes symbols, and 268 is subtracted from the
                // table char. Because bytes are signed, the sum must land inside the table.
                alphabetChars[position] = (char) (alphabet[bytes[DecodeBuffer.nextId - 1 - position] + offset] - 268);
                DecodeBuffer.lastId = position + 1;
            }
            return new String(alphabetChars);
        }
    }

    /**
     * Throws a checked exception without declaring it. The return type only lets callers write
     * throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
