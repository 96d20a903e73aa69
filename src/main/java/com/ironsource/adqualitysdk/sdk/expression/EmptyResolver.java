package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Objects;

public final class EmptyResolver extends Expression {
    public static int offset = 144;
    public static int counter;
    public static EmptyResolver INSTANCE;
    public static int index = 1;

    static {
        INSTANCE = new EmptyResolver();
        int i = counter + 25;
        index = i % 128;
        if ((i % 2 == 0 ? 51 : 40) == 51) {
            Objects.requireNonNull(null);
            throw null;
        }
    }

    public EmptyResolver() {
        super(EncodedValue.create("", -1));
    }

    public static synchronized EmptyResolver getInstance() {
        int state = counter + 109;
        index = state % 128;
        if (state % 2 != 0) {
            return INSTANCE;
        }
        throw null;
    }

    @Override
    public String toString() {
        int state = index + 69;
        counter = state % 128;
        int parity = state % 2;
        int blank = 2 - TextUtils.getTrimmedLength("");
        int keyByte = KeyEvent.getDeadChar(0, 0) + 4;
        int base = (ViewConfiguration.getJumpTapTimeout() >> 16) + 254;
        char[] chars = "\ufffe\ufffe\u0000\u0007".toCharArray();
        String obj;
        // Shifts each character, then rotates the result by blank positions.
        synchronized (SyncState.LOCK) {
            char[] buffer = new char[keyByte];
            for (SyncState.counterB = 0; SyncState.counterB < keyByte; SyncState.counterB++) {
                SyncState.counterA = chars[SyncState.counterB];
                buffer[SyncState.counterB] = (char) (SyncState.counterA + base);
                buffer[SyncState.counterB] = (char) (buffer[SyncState.counterB] - offset);
            }
            if (blank > 0) {
                SyncState.counterC = blank;
                char[] backup = new char[keyByte];
                System.arraycopy(buffer, 0, backup, 0, keyByte);
                System.arraycopy(backup, 0, buffer, keyByte - SyncState.counterC, SyncState.counterC);
                System.arraycopy(backup, SyncState.counterC, buffer, 0, keyByte - SyncState.counterC);
            }
            obj = new String(buffer);
        }
        String str = obj.intern();
        int next = counter + 107;
        index = next % 128;
        if (next % 2 == 0) {
            int i = 32 / 0;
        }
        return str;
    }

    @Override
    public ValueWrapper evaluate(Scope scope, Environment environment) {
        ValueWrapper valueWrapper = new ValueWrapper(null);
        counter = (index + 99) % 128;
        int i = counter % 2;
        return valueWrapper;
    }
}
