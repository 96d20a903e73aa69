/*
 * Maps string names to classes of the Vungle SDK and to small handler functions, which an
 * expression evaluator built on AdapterBase can then call. buildHandlerMap registers five
 * handlers, each keyed by a name produced by decodePairs; a handler takes its arguments from a
 * list, casts them and reads a field or calls a method on them. resolveClass turns a name into a
 * Class in two stages: first a hashCode switch with an equals check picks an index, then a second
 * switch maps that index to a class. fieldName reads the static String fields of VungleApiClient
 * by reflection, keeps the part of the first matching value before a separator and caches it, and
 * fieldNamePart splits that cached value again. Almost every method reads and writes the shared
 * static counters counterA and counterB, and the parity of their sums chooses branches, so each
 * result depends on the calls made before it.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.vungle.warren.AdActivity;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.ui.VungleActivity;
import com.vungle.warren.ui.VungleWebViewActivity;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.ui.contract.LocalAdContract;
import com.vungle.warren.ui.contract.WebAdContract;
import com.vungle.warren.ui.view.VungleNativeView;
import com.vungle.warren.ui.view.WebViewAPI;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class VungleClassResolver extends AdapterBase {
    /**
     * Each step stores (other counter + a constant) % 128 into one of these counters, which keeps
     * both in 0–127 once written. The parity of such sums picks branches in every method. Nothing
     * here synchronizes the counters, so calls from different threads shift each other's branch
     * choices.
     */
    public static int counterA;
    public static int counterB = 1;
    /**
     * decodePairs reads this table at index row * 7 + column. It is public and static, so one
     * table serves every decode.
     */
    public static char[] charTable = {};
    /**
     * fieldName fills this field. While it stays null, every call to fieldName runs the reflective
     * scan again, and that includes calls after a scan that found no match.
     */
    public String cachedFieldName;

    /**
     * The string goes straight to the AdapterBase constructor; this class sets none of its own
     * state here.
     */
    public VungleClassResolver(String str) {
        super(str);
    }

    // Decodes an XOR-obfuscated string; the first four chars of the expanded buffer act as the key.
    public static String decodeKeyed(String encoded, int mode) {
        char[] chars = encoded.toCharArray();
        // The lock guards KeyedStringDecoder's static index and offset, which the loop uses as its
        // cursor, so two decodes cannot interleave their updates to them.
        synchronized (KeyedStringDecoder.LOCK) {
            char[] buffer = KeyedStringDecoder.expand(3274998707964819311L, chars, mode);
            // Positions 0–3 are never rewritten and are left out of the returned string, so
            // decoding starts at position 4.
            KeyedStringDecoder.index = 4;
            while (true) {
                int current = KeyedStringDecoder.index;
                if (current >= buffer.length) {
                    return new String(buffer, 4, buffer.length - 4);
                }
                // offset is the position within the output. For a buffer of length 6 the loop
                // handles positions 4 and 5 with offsets 0 and 1 and returns 2 chars.
                current -= 4;
                KeyedStringDecoder.offset = current;
                int position = KeyedStringDecoder.index;
                // The XOR is worked out as a long, and the int and char casts keep its low 16
                // bits. At offset 0 the product is 0, so the first output char is XORed only with
                // buffer[0], because 4 % 4 is 0.
                buffer[position] = (char) (int) (buffer[position] ^ buffer[position % 4] ^ KeyedStringDecoder.offset * 3274998707964819311L);
                KeyedStringDecoder.index++;
            }
        }
    }

    // Decodes a string pairwise through the 7x7 character table.
    public static String decodePairs(byte shift, String encoded, int length) {
        char[] chars = encoded.toCharArray();
        String result;
        // Holding PairCipher.LOCK keeps its static cursor and its row and column fields to one
        // decode at a time.
        synchronized (PairCipher.LOCK) {
            char[] table = VungleClassResolver.charTable;
            // The length argument sets the output size, not the input string's length, so the
            // input must hold at least length chars.
            char[] decoded = new char[length];
            // With an odd length, the last char is decoded on its own by subtracting shift, and
            // length drops by one so the pair loop sees only whole pairs. For example, length 13
            // gives six pairs plus char 12.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            // After the odd adjustment length is even, so this test skips the loop only when no
            // pair remains.
            if (length > 1) {
                PairCipher.index = 0;
                while (true) {
                    int position = PairCipher.index;
                    if (position >= length) {
                        break;
                    }
                    PairCipher.first = chars[position];
                    PairCipher.second = chars[PairCipher.index + 1];
                    // Two equal chars are not looked up in the table; each is only shifted down by
                    // shift.
                    if (PairCipher.first == PairCipher.second) {
                        decoded[PairCipher.index] = (char) (PairCipher.first - shift);
                        decoded[PairCipher.index + 1] = (char) (PairCipher.second - shift);
                    } else {
                        // Each char is treated as a cell of a seven-column grid, so 23 becomes row
                        // 3, column 2.
                        PairCipher.firstRow = PairCipher.first / 7;
                        PairCipher.firstColumn = PairCipher.first % 7;
                        PairCipher.secondRow = PairCipher.second / 7;
                        PairCipher.secondColumn = PairCipher.second % 7;
                        // When both chars share a column, only the rows pass through aa.o_2.b and
                        // the columns stay the same.
                        if (PairCipher.firstColumn == PairCipher.secondColumn) {
                            PairCipher.firstRow = aa.o_2.b(PairCipher.firstRow, 7, 1, 7);
                            PairCipher.secondRow = aa.o_2.b(PairCipher.secondRow, 7, 1, 7);
                            int firstIndex = PairCipher.firstRow * 7 + PairCipher.firstColumn;
                            int secondIndex = PairCipher.secondRow * 7 + PairCipher.secondColumn;
                            int target = PairCipher.index;
                            decoded[target] = table[firstIndex];
                            decoded[target + 1] = table[secondIndex];
                        } else if (PairCipher.firstRow == PairCipher.secondRow) {
                            // When both chars share a row, only the columns pass through aa.o_2.b
                            // and the rows stay the same.
                            PairCipher.firstColumn = aa.o_2.b(PairCipher.firstColumn, 7, 1, 7);
                            PairCipher.secondColumn = aa.o_2.b(PairCipher.secondColumn, 7, 1, 7);
                            int firstIndex = PairCipher.firstRow * 7 + PairCipher.firstColumn;
                            int secondIndex = PairCipher.secondRow * 7 + PairCipher.secondColumn;
                            int target = PairCipher.index;
                            decoded[target] = table[firstIndex];
                            decoded[target + 1] = table[secondIndex];
                        } else {
                            // When row and column both differ, each char keeps its own row and
                            // takes the other's column. So 10 (row 1, column 3) and 23 (row 3,
                            // column 2) become table[9] and table[24].
                            int firstIndex = PairCipher.firstRow * 7 + PairCipher.secondColumn;
                            int secondIndex = PairCipher.secondRow * 7 + PairCipher.firstColumn;
                            int target = PairCipher.index;
                            decoded[target] = table[firstIndex];
                            decoded[target + 1] = table[secondIndex];
                        }
                    }
                    // The cursor moves by whole pairs, so an odd trailing char handled above is
                    // never read twice.
                    PairCipher.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * The ad argument is never read. The only value this method can return is billing.inject.K.
     */
    public static String getSourceName(vq.c_2 ad) {
        int start = VungleClassResolver.counterA;
        int step = start + 109;
        counterB = step % 128;
        int parity = step % 2;
        String source = billing.inject.K;
        int nextStep = start + 87;
        counterB = nextStep % 128;
        // The check is true when start + 87 is even, that is, when counterA is odd. The division
        // by zero then raises ArithmeticException, which the catch rethrows. With counterA at its
        // initial 0 the sum is 87 and the value is returned.
        if ((nextStep % 2 == 0 ? 0 : 1) != 1) {
            try {
                int trap = 87 / 0;
                return source;
            } catch (Throwable e) {
                throw e;
            }
        }
        return source;
    }

    /**
     * The object comes from calling get() on the result of repository.load for the id, then
     * casting it to vq.o_2. The cast runs before the parity check, so a value of the wrong type
     * fails with ClassCastException on either path.
     */
    public static vq.o_2 adObjectFromGsonContract(br.h_2 repository, String id) {
        int step = counterA + 107;
        counterB = step % 128;
        int parity = step % 2 == 0 ? 0 : 1;
        vq.o_2 placement = (vq.o_2) repository.load(id, vq.o_2.class).get();
        // An odd counterA + 107, which means an even counterA such as the initial 0, returns the
        // object. Otherwise throw null raises NullPointerException and the catch rethrows it.
        if (parity != 0) {
            return placement;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Map<String, AdapterBase.Handler> buildHandlerMap() {
        // Each entry maps an interned name to a Handler that reads its arguments by position and
        // never uses the EvaluationContext. If two names produced the same key, HashMap.put would
        // keep only the later handler.
        HashMap<String, AdapterBase.Handler> map = new HashMap<>();
        // Color.green(0) is 0, so this shift is 83.
        byte firstShift = (byte) (83 - Color.green(0));
        // The length is 13 minus the sign of the elapsed realtime, which gives 12 for any positive
        // time since boot.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        map.put(decodePairs(firstShift, "",
                13 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern(), new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> list, EvaluationContext context) {
                // Index 0 must hold a br.h_2 and index 1 a String. Wrong types fail at these casts
                // with ClassCastException, and a list shorter than two fails with
                // IndexOutOfBoundsException.
                br.h_2 repository = (br.h_2) list.get(0);
                String id = (String) list.get(1);
                int step = VungleClassResolver.counterA + 123;
                VungleClassResolver.counterB = step % 128;
                int parity = step % 2;
                // The lookup goes through adObjectFromGsonContract, so that method's own parity
                // check on counterA + 107 can also throw before this handler's check runs.
                vq.o_2 placement = VungleClassResolver.adObjectFromGsonContract(repository, id);
                int nextStep = VungleClassResolver.counterA + 47;
                VungleClassResolver.counterB = nextStep % 128;
                // This check runs after the lookup, so any effect of load has already happened
                // when an even counterA + 47 raises ArithmeticException.
                if ((nextStep % 2 == 0 ? 0 : 1) != 1) {
                    try {
                        int trap = 66 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return placement;
            }
        });
        map.put(decodePairs((byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 94),
                "",
                14 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> list, EvaluationContext context) {
                // This handler returns the boolean field c of a vq.o_2, boxed to Boolean because
                // the return type is Object.
                vq.o_2 placement = (vq.o_2) list.get(0);
                // counterA is read once into start and every step is built from that copy. Only
                // counterB is written, so the steps do not feed into each other.
                int start = VungleClassResolver.counterA;
                int step = start + 47;
                VungleClassResolver.counterB = step % 128;
                int parity = step % 2;
                int nextStep = start + 17;
                VungleClassResolver.counterB = nextStep % 128;
                int nextParity = nextStep % 2;
                boolean value = placement.c;
                int thirdStep = start + 123;
                VungleClassResolver.counterB = thirdStep % 128;
                // The field is read first. Then an even start + 123, meaning an even counterA,
                // raises ArithmeticException.
                if ((thirdStep % 2 == 0 ? 0 : 1) == 0) {
                    try {
                        int trap = 18 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                start += 7;
                VungleClassResolver.counterB = start % 128;
                int lastParity = start % 2;
                return value;
            }
        });
        // View.resolveSize(0, 0) is 0, so the length here is 13.
        map.put(decodePairs((byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 114),
                "", 13 - View.resolveSize(0, 0)).intern(),
                new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> list, EvaluationContext context) {
                // Unlike the other handlers, this one reads counterB and writes counterA.
                vq.c_2 ad = (vq.c_2) list.get(0);
                int step = VungleClassResolver.counterB + 15;
                VungleClassResolver.counterA = step % 128;
                // An even counterB + 15, for example with the initial counterB of 1, returns
                // getSourceName's result. Otherwise getSourceName still runs, and then
                // Objects.requireNonNull(null) raises NullPointerException.
                if ((step % 2 != 0 ? 1 : 0) == 0) {
                    return VungleClassResolver.getSourceName(ad);
                }
                VungleClassResolver.getSourceName(ad);
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        map.put(decodePairs((byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 82),
                "", View.resolveSizeAndState(0, 0, 0) + 11).intern(),
                new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> list, EvaluationContext context) {
                // This handler returns the String field j of a vq.c_2, read directly rather than
                // through getSourceName.
                vq.c_2 ad = (vq.c_2) list.get(0);
                int start = VungleClassResolver.counterA;
                int step = start + 101;
                VungleClassResolver.counterB = step % 128;
                int parity = step % 2;
                int nextStep = start + 89;
                VungleClassResolver.counterB = nextStep % 128;
                int nextParity = nextStep % 2;
                String value = ad.j;
                int thirdStep = start + 31;
                VungleClassResolver.counterB = thirdStep % 128;
                int thirdParity = thirdStep % 2;
                int fourthStep = start + 39;
                VungleClassResolver.counterB = fourthStep % 128;
                // The 13/4 selector means that an even start + 39, that is, an odd counterA,
                // raises ArithmeticException after the field has been read.
                if ((fourthStep % 2 == 0 ? 13 : 4) == 13) {
                    try {
                        int trap = 68 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return value;
            }
        });
        byte lastShift = (byte) (113 - TextUtils.lastIndexOf("", '0'));
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        map.put(decodePairs(lastShift, "",
                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 18).intern(), new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> list, EvaluationContext context) {
                // This handler returns the Map from calling the method j() on a vq.c_2, not the j
                // field used by the previous handler.
                vq.c_2 ad = (vq.c_2) list.get(0);
                int step = VungleClassResolver.counterA + 83;
                // The two steps are chained: counterB gets (counterA + 83) % 128, then counterA
                // gets (that + 83) % 128. With counterA at 0, counterB becomes 83 and counterA
                // becomes 166 % 128 = 38. An odd second sum raises ArithmeticException after j()
                // has run.
                int stepRemainder = VungleClassResolver.counterB = step % 128;
                int parity = step % 2;
                int nextStep = stepRemainder + 83;
                VungleClassResolver.counterA = nextStep % 128;
                int trapFlag = nextStep % 2 != 0 ? 1 : 0;
                Map<String, String> values = ad.j();
                if (trapFlag != 0) {
                    try {
                        int trap = 11 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // The later steps start from the counterA just written, and only counterB changes.
                int start = VungleClassResolver.counterA;
                int thirdStep = start + 57;
                VungleClassResolver.counterB = thirdStep % 128;
                int thirdParity = thirdStep % 2;
                int fourthStep = start + 111;
                VungleClassResolver.counterB = fourthStep % 128;
                int fourthParity = fourthStep % 2;
                return values;
            }
        });
        // This runs after all five puts. An odd counterB + 21 raises ArithmeticException and the
        // map is lost. With counterB at 1 the sum is 22, so the map is returned.
        int step = counterB + 21;
        VungleClassResolver.counterA = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            try {
                int trap = 63 / 0;
                return map;
            } catch (Throwable e) {
                throw e;
            }
        }
        return map;
    }

    // Looks up the first matching static String field of VungleApiClient and caches the part before the separator.
    @Override
    public final String fieldName() {
        // The 16/69 selector reduces to cachedFieldName == null, and the scan runs only in that
        // case.
        if ((cachedFieldName == null ? 16 : 69) != 69) {
            int start = VungleClassResolver.counterA;
            int step = start + 55;
            counterB = step % 128;
            int parity = step % 2;
            int nextStep = start + 85;
            counterB = nextStep % 128;
            int nextParity = nextStep % 2;
            int thirdStep = start + 115;
            counterB = thirdStep % 128;
            int thirdParity = thirdStep % 2;
            ServiceLocator.getInstance().getCollector();
            // The filter asks for String-typed fields, passes 16 (the Modifier.FINAL bit) as the
            // excluded modifiers and sets a limit of 8. The collector applies them.
            FieldFilter filter = FieldCollector.newBuilder().setType(String.class).setLimit(8).setExcludedModifiers(16).build();
            List<Field> fields = ServiceLocator.getInstance().getCollector().listFields(VungleApiClient.class, filter);
            String result = null;
            // nonZero is the value used on the odd branch of the parity check after the scan.
            int nonZero = 1;
            // break found jumps to the caching step with a result. Leaving the failed block,
            // whether by running out of fields or through a caught exception, reaches the parity
            // check with result still null.
            found: {
                failed: {
                    Iterator iterator;
                    Exception error;
                    try {
                        iterator = fields.iterator();
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    while (true) {
                        String value;
                        prefixMatched: {
                            try {
                                // When the fields are used up, the loop ends with no match.
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                // get(null) reads a static field. An instance field would make it
                                // raise NullPointerException, and a null value makes startsWith
                                // raise one. Both are caught and end the scan.
                                value = (String) ((Field) iterator.next()).get(null);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                // Through the 70/67 selector, a value that starts with this prefix
                                // breaks out of prefixMatched and goes straight to the split.
                                if ((!value.startsWith(decodePairs((byte) (98
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                        "",
                                        11 - ExpandableListView.getPackedPositionChild(0L)).intern()) ? 70 : 67) != 70) {
                                    break prefixMatched;
                                }
                            } catch (Exception e) {
                                error = e;
                                break;
                            }
                            // A value without the first prefix gets a second test, and counterA's
                            // newly written parity picks which of two other prefixes is checked.
                            int checkStep = counterB + 23;
                            VungleClassResolver.counterA = checkStep % 128;
                            int checkParity = checkStep % 2;
                            try {
                                // The first alternative prefix applies when checkParity is 0,
                                // meaning counterB + 23 is even. A value that matches neither test
                                // is skipped with continue.
                                if ((checkParity != 0 ? 0 : 1) != 0
                                        ? !value.startsWith(decodePairs((byte) (21 - (ViewConfiguration.getEdgeSlop() >> 16)),
                                        "",
                                        11 - View.combineMeasuredStates(0, 0)).intern())
                                        : !value.startsWith(decodePairs((byte) (ViewConfiguration.getEdgeSlop() % 62 + 35),
                                        "",
                                        122 >> View.combineMeasuredStates(0, 0)).intern())) {
                                    continue;
                                }
                            } catch (Exception e) {
                                error = e;
                                break;
                            }
                        }
                        try {
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            // String.split takes a regular expression. Index 0 is the text before
                            // the first match, or the whole value when no separator occurs.
                            result = value.split(decodeKeyed("",
                                    1 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))
                                    .intern())[0];
                            // Only a matched value takes this exit, which skips the parity check
                            // below.
                            break found;
                        } catch (Exception e) {
                            error = e;
                            break;
                        }
                    }
                }
                // With no match, an odd counterB + 5 raises ArithmeticException; an even sum
                // leaves result null.
                int trapStep = counterB + 5;
                VungleClassResolver.counterA = trapStep % 128;
                if ((trapStep % 2 == 0 ? 0 : nonZero) != 0) {
                    try {
                        int trap = 27 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            // The result is cached and passed to AdapterBase through setFieldName, whether or not
            // it is null.
            cachedFieldName = result;
            setFieldName(result);
            int endStep = counterB + 23;
            VungleClassResolver.counterA = endStep % 128;
            int endParity = endStep % 2;
        }
        return cachedFieldName;
    }

    @Override
    public final String fieldNamePart() {
        // An odd counterA + 29, meaning an even counterA, takes the split path. Otherwise
        // fieldName still runs and fills its cache, and then throw null raises
        // NullPointerException.
        int step = counterA + 29;
        counterB = step % 128;
        if (step % 2 != 0) {
            String name = fieldName();
            // When no field matched, fieldName returns null and so does this method.
            if ((name != null ? 11 : 97) != 97) {
                int nextStep = counterA + 85;
                counterB = nextStep % 128;
                // fieldName may have moved counterA, so this parity comes from the updated value.
                // An even counterA + 85 returns the part before the first separator; an odd one
                // returns the part after the second separator.
                if ((nextStep % 2 == 0 ? 0 : 1) != 1) {
                    return name.split(decodePairs((byte) (20 - View.resolveSize(0, 0)), "", -TextUtils.lastIndexOf("", 'H', 0))
                            .intern())[0];
                }
                // Index 1 needs at least one match of the separator in name; without one,
                // ArrayIndexOutOfBoundsException is raised.
                return name.split(decodePairs((byte) (48 - View.resolveSize(0, 0)), "", -TextUtils.lastIndexOf("", '0', 0)).intern())[1];
            }
            return null;
        }
        fieldName();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Class resolveClass(String str) {
        int step = counterB + 69;
        counterA = step % 128;
        // index starts at 2. Case 1033471823 breaks out of matched without setting an index, so
        // that name resolves to VungleActivity.
        int index = 2;
        int parity = step % 2;
        // A null str raises NullPointerException here. The hash picks a single candidate name, and
        // the equals check in each case rules out a different string with the same hash.
        int hashCode = str.hashCode();
        int six = 6;
        int one = 1;
        int zero = 0;
        // Every successful match uses break matched, which skips the index = -1 below. A failed
        // equals breaks only the switch and ends at -1.
        matched: {
            switch (hashCode) {
                case -2075872274:
                    if (str.equals(decodeKeyed("",
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern())) {
                        int caseStep = counterB + 9;
                        counterA = caseStep % 128;
                        int caseParity = caseStep % 2;
                        index = 17;
                        break matched;
                    }
                    break;
                case -2012803321:
                    if (str.equals(decodeKeyed("",
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1).intern())) {
                        index = 32;
                        break matched;
                    }
                    break;
                case -1853707364:
                    if (str.equals(decodePairs((byte) (TextUtils.indexOf("", '0') + 60),
                            "",
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 42).intern())) {
                        int caseStep = counterB + 95;
                        counterA = caseStep % 128;
                        int caseParity = caseStep % 2;
                        index = 30;
                        break matched;
                    }
                    break;
                case -1850654380:
                    // The inverted selectors, such as 9/53 here or 1/zero further down, still set
                    // the index only when equals is true.
                    if ((str.equals(decodeKeyed("",
                            1 - TextUtils.indexOf("", "", 0)).intern()) ? 9 : 53) != 9) {
                        break;
                    }
                    index = 8;
                    break matched;
                case -1836618638:
                    if (str.equals(decodePairs((byte) (83 - TextUtils.indexOf("", '0', 0)),
                            "",
                            10 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                        index = 26;
                        break matched;
                    }
                    break;
                case -1740904301:
                    if ((!str.equals(decodeKeyed("",
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1).intern()) ? 1 : zero) != 1) {
                        index = 13;
                        break matched;
                    }
                    break;
                case -1721428911:
                    if (str.equals(decodePairs((byte) (37 - (ViewConfiguration.getEdgeSlop() >> 16)),
                            "", 5 - ImageFormat.getBitsPerPixel(0)).intern())) {
                        index = 0;
                        break matched;
                    }
                    break;
                case -1057659822:
                    if ((str.equals(decodeKeyed("",
                            1 - TextUtils.getTrimmedLength("")).intern()) ? 27 : 76) != 76) {
                        index = 25;
                        break matched;
                    }
                    break;
                case -965507231:
                    if (str.equals(decodeKeyed("",
                            Drawable.resolveOpacity(0, 0) + 1).intern())) {
                        index = 22;
                        break matched;
                    }
                    break;
                case -899612152:
                    {
                        byte shift = (byte) (Color.red(0) + 90);
                        float length = PointF.length(0.0F, 0.0F);
                        if ((str.equals(decodePairs(shift,
                                "",
                                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 42).intern()) ? 0 : one) != 0) {
                            break;
                        }
                        index = 4;
                        break matched;
                    }
                case -828205665:
                    if (str.equals(decodePairs((byte) (Color.blue(0) + 28), "",
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11).intern())) {
                        int caseStep = counterA + 23;
                        counterB = caseStep % 128;
                        int caseParity = caseStep % 2;
                        index = 23;
                        break matched;
                    }
                    break;
                case -747599243:
                    if (str.equals(decodePairs((byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 76),
                            "",
                            9 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
                        index = 11;
                        break matched;
                    }
                    break;
                case -498060603:
                    if (str.equals(decodeKeyed("",
                            Color.rgb(0, 0, 0) + 16777217).intern())) {
                        index = 6;
                        break matched;
                    }
                    break;
                case -350701718:
                    if (str.equals(decodeKeyed("",
                            (KeyEvent.getMaxKeyCode() >> 16) + 1).intern())) {
                        index = 10;
                        break matched;
                    }
                    break;
                case -92732536:
                    {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (str.equals(decodePairs((byte) (80
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                "",
                                30 - TextUtils.indexOf("", "")).intern())) {
                            index = 28;
                            break matched;
                        }
                        break;
                    }
                case 156342925:
                    if (str.equals(decodePairs((byte) (95 - ExpandableListView.getPackedPositionGroup(0L)),
                            "",
                            16 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                        index = 31;
                        break matched;
                    }
                    break;
                case 315438882:
                    if (str.equals(decodeKeyed("",
                            1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                        index = 29;
                        break matched;
                    }
                    break;
                case 332396988:
                    {
                        float maxVolume = AudioTrack.getMaxVolume();
                        if ((str.equals(decodePairs((byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 24),
                                "",
                                9 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern()) ? 1 : zero) != 1) {
                            break;
                        }
                        index = 20;
                        break matched;
                    }
                case 505165239:
                    if (str.equals(decodePairs((byte) (View.resolveSize(0, 0) + 80),
                            "",
                            TextUtils.indexOf("", "") + 21).intern())) {
                        int caseStep = counterA + 119;
                        counterB = caseStep % 128;
                        int caseParity = caseStep % 2;
                        index = 3;
                        break matched;
                    }
                    break;
                case 670892517:
                    if (str.equals(decodeKeyed("",
                            1 - Color.alpha(0)).intern())) {
                        index = 5;
                        break matched;
                    }
                    break;
                case 746354589:
                    if (str.equals(decodePairs((byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6),
                            "",
                            14 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                        index = 15;
                        break matched;
                    }
                    break;
                case 798818448:
                    if (str.equals(decodePairs((byte) (ExpandableListView.getPackedPositionType(0L) + 40),
                            "", 9 - TextUtils.indexOf("", "")).intern())) {
                        index = 14;
                        break matched;
                    }
                    break;
                case 1033471823:
                    if (str.equals(decodeKeyed("",
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern())) {
                        int caseStep = counterB + 75;
                        counterA = caseStep % 128;
                        int caseParity = caseStep % 2;
                        break matched;
                    }
                    break;
                case 1110462460:
                    if (str.equals(decodeKeyed("",
                            -TextUtils.indexOf("", '0', 0)).intern())) {
                        index = 24;
                        break matched;
                    }
                    break;
                case 1205766784:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        if (str.equals(decodeKeyed("",
                                uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1).intern())) {
                            int caseStep = counterA + 9;
                            counterB = caseStep % 128;
                            int caseParity = caseStep % 2;
                            index = 1;
                            break matched;
                        }
                        break;
                    }
                case 1208038126:
                    if (str.equals(decodePairs((byte) ((android.os.Process.myPid() >> 22) + 15),
                            "",
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 15).intern())) {
                        index = 7;
                        break matched;
                    }
                    break;
                case 1230133745:
                    if (str.equals(decodePairs((byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 122),
                            "",
                            (android.os.Process.myPid() >> 22) + 14).intern())) {
                        index = 21;
                        break matched;
                    }
                    break;
                case 1461477995:
                    {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if ((str.equals(decodePairs((byte) (104
                                - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                "",
                                Color.argb(0, 0, 0, 0) + 32).intern()) ? 0 : one) != 0) {
                            break;
                        }
                        int caseStep = counterB + 83;
                        counterA = caseStep % 128;
                        int caseParity = caseStep % 2;
                        index = 19;
                        break matched;
                    }
                case 1611471226:
                    if (str.equals(decodeKeyed("",
                            Color.argb(0, 0, 0, 0) + 1).intern())) {
                        index = 16;
                        break matched;
                    }
                    break;
                case 1731532800:
                    {
                        float minVolume = AudioTrack.getMinVolume();
                        if ((!str.equals(decodePairs((byte) (121 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                                "",
                                15 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern()) ? 1 : zero) != 0) {
                            break;
                        }
                        int caseStep = counterA + 1;
                        counterB = caseStep % 128;
                        // For this name the parity of counterA + 1 chooses index 5 (vq.c_2) or
                        // index 12 (LocalAdContract), so the same name can resolve to different
                        // classes on different calls.
                        if (caseStep % 2 == 0) {
                            index = 5;
                            break matched;
                        }
                        index = 12;
                        break matched;
                    }
                case 1766407901:
                    if (str.equals(decodeKeyed("",
                            View.combineMeasuredStates(0, 0) + 1).intern())) {
                        int caseStep = counterA + 9;
                        counterB = caseStep % 128;
                        // Index 36 has no case in the lookup below and produces null, while 27
                        // gives com.vungle.warren.q_2.
                        index = caseStep % 2 == 0 ? 36 : 27;
                        break matched;
                    }
                    break;
                case 1777696764:
                    if (str.equals(decodePairs((byte) (MotionEvent.axisFromString("") + 75),
                            "",
                            13 - TextUtils.indexOf("", '0')).intern())) {
                        index = 9;
                        break matched;
                    }
                    break;
                case 1861686093:
                    if ((!str.equals(decodePairs((byte) (3 - Color.argb(0, 0, 0, 0)),
                            "",
                            33 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern()) ? 38 : six) != 38) {
                        index = 18;
                        break matched;
                    }
                    break;
                default:
                    break;
            }
            // Only names that fail their equals check, and hashes with no case, end here, and -1
            // maps to null.
            index = -1;
        }
        // Several index pairs share a class (1–2, 3–4, 27–28, 29–30, 31–32), so different names
        // can resolve to the same class. Any index without a case returns null.
        switch (index) {
            case 0:
                return Vungle.class;
            case 1:
            case 2:
                return VungleActivity.class;
            case 3:
            case 4:
                return VungleWebViewActivity.class;
            case 5:
                return vq.c_2.class;
            case 6:
                return vq.o_2.class;
            case 7:
                return com.vungle.warren.ui.view.b_2.class;
            case 8:
                return vq.q_2.class;
            case 9:
                return PlayAdCallback.class;
            case 10:
                return br.h_2.class;
            case 11:
                return AdContract.class;
            case 12:
                return LocalAdContract.class;
            case 13:
                return com.vungle.warren.ui.view.a_2.class;
            case 14:
                return LocalAdContract.LocalView.class;
            case 15:
                return LocalAdContract.LocalPresenter.class;
            case 16:
                return hr.a_2.class;
            case 17:
                return hr.d_2.class;
            case 18:
                return AdContract.AdvertisementPresenter.class;
            case 19:
                return com.vungle.warren.e_2.class;
            case 20:
                return WebAdContract.WebAdView.class;
            case 21:
                return WebAdContract.WebAdPresenter.class;
            case 22:
                return WebViewAPI.class;
            case 23:
                return jr.i_2.class;
            case 24:
                return WebViewAPI.MRAIDDelegate.class;
            case 25:
                return AdContract.AdvertisementPresenter.EventListener.class;
            case 26:
                return AdActivity.class;
            case 27:
            case 28:
                return com.vungle.warren.q_2.class;
            case 29:
            case 30:
                return jr.j_2.class;
            case 31:
            case 32:
                return VungleNativeView.class;
            default:
                return null;
        }
    }
}
