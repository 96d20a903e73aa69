package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.List;

import org.json.JSONObject;

/**
 * <p> Reads the contents of the settings configuration. </p>
 */

public final class SettingsReader extends SettingsBase {

        public static int flowSeed;

        public static int flowStep = 1;

        public static char[] alphabet = {};

        public SettingsReader(final SettingsSource source) {
            setSource(source);
        }

        // Maps each byte of the input, taken from the end, through the alphabet table.
        public static String decode(int shift, int[] ignoredKeys, String ignoredText, String encoded) {
            try {
                byte[] bytes = encoded.getBytes("");
                String result;
                synchronized (LogCounters.lock) {
                    char[] table = SettingsReader.alphabet;
                    char[] out = new char[LogCounters.length = bytes.length];
                    LogCounters.index = 0;
                    while (LogCounters.index < LogCounters.length) {
                        int position = LogCounters.index;
                        int last = LogCounters.length - 1;
                        int current = LogCounters.index;
                        out[position] = (char) (table[bytes[last - current] + shift] - 165);
                        LogCounters.index = current + 1;
                    }
                    result = new String(out);
                }
                return result;
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        }

        public final boolean isEnabled() {
            int i = flowSeed + 27;
            flowStep = i % 128;
            int i1 = i % 2;
            boolean optBoolean = getJson().optBoolean(decode(127 - KeyEvent.normalizeMetaState(0), null, null, "").intern(), true);
            int i2 = flowStep + 17;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            return optBoolean;
        }

        public final int getLimit() {
            int i = flowStep + 107;
            flowSeed = i % 128;
            if ((i % 2 != 0 ? 1 : 0) != 1) {
                return getSource().getLimit();
            }
            getSource().getLimit();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        public final List<String> getItems() {
            int i = flowSeed + 47;
            flowStep = i % 128;
            if ((i % 2 == 0 ? 1 : 0) == 0) {
                List<String> items = getSource().getItems();
                int i1 = flowStep + 81;
                flowSeed = i1 % 128;
                if ((i1 % 2 != 0 ? 63 : 27) == 27) {
                    return items;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            getSource().getItems();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        public final boolean readFlag() {
            int i = flowSeed + 75;
            flowStep = i % 128;
            return (i % 2 == 0 ? 61 : 84) != 61
                    ? getJson().optBoolean(decode(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null, "").intern(), true)
                    : getJson().optBoolean(decode(82 % TextUtils.lastIndexOf("", '[', 1, 0), null, null, "").intern(), false);
        }

        public final int getInt() {
            int i = flowStep + 31;
            flowSeed = i % 128;
            int i1 = i % 2;
            SettingsSource source = getSource();
            int i2 = SettingsSource.flowSeed + 115;
            SettingsSource.flowStep = i2 % 128;
            int i3 = i2 % 2;
            int optInt = source.json.optInt(SettingsSource.decode("",
                    26261 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), 2);
            int i4 = SettingsSource.flowSeed + 111;
            SettingsSource.flowStep = i4 % 128;
            int i5 = i4 % 2;
            int i6 = flowSeed + 89;
            flowStep = i6 % 128;
            int i7 = i6 % 2;
            return optInt;
        }

        public final List<String> getList() {
            int i = flowStep + 85;
            flowSeed = i % 128;
            int i1 = i % 2;
            SettingsSource source = getSource();
            int i2 = SettingsSource.flowStep + 9;
            SettingsSource.flowSeed = i2 % 128;
            int i3 = i2 % 2 != 0 ? 43 : 58;
            int i4 = 1;
            JSONObject json;
            String key;
            if (i3 != 58) {
                json = source.json;
                key = SettingsSource.decode("", 59833 % Color.green(1));
            } else {
                json = source.json;
                key = SettingsSource.decode("", Color.green(0) + 59833);
            }
            List<String> list = JsonUtils.optStringList(json, key.intern(), source.keys);
            int i5 = SettingsSource.flowSeed + 25;
            SettingsSource.flowStep = i5 % 128;
            if ((i5 % 2 != 0 ? 0 : i4) != 0) {
                try {
                    int i6 = 41 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i6 = flowSeed + 117;
            flowStep = i6 % 128;
            int i7 = i6 % 2;
            return list;
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable th) throws T {
            throw (T) th;
        }
    }
