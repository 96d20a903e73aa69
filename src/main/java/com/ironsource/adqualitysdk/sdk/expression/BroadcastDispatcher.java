/*
 * Routes intents to registered entries by action, in the manner of a local broadcast bus, through
 * one process-wide instance obtained from getInstance. receiverFilters maps each receiver to its
 * filters and actionReceivers maps each action to its entries. Both maps and pendingActions are
 * guarded by the receiverFilters monitor, which DispatchHandler also takes on the main looper when
 * it drains pendingActions. The enabled flag, cleared by shutdown and set by resume, gates
 * dispatchIntent. The static decoders turn stored tables or strings into text, each under the lock
 * of its own state class because the loop index and scratch values live there.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class BroadcastDispatcher {
    /**
     * Counter written by the static initializer, shutdown and resume as the other counter plus a
     * fixed step, reduced modulo 128.
     */
    public static int cursorBackup;
    /**
     * Companion counter, starting at 1; DispatchHandler also advances both counters.
     */
    public static int cursor = 1;
    /**
     * Source characters for decodeShifted, which copies a slice of them chosen by params[0] and
     * params[1].
     */
    public static char[] shiftTable = {};
    /**
     * Grid width for decodePairs: a character c sits at row c / width and column c % width.
     */
    public static char pairWidth = 5;
    /**
     * Grid of characters in row-major order, width pairWidth, indexed by decodePairs as row *
     * width + column.
     */
    public static char[] pairTable = {};
    public final Context context;
    /**
     * Monitor for creating the singleton, so concurrent getInstance calls cannot build two
     * dispatchers.
     */
    public static final Object lock = new Object();

    public static BroadcastDispatcher instance;

    /**
     * While false, dispatchIntent returns false at once without taking the map lock.
     */
    public boolean enabled;
    /**
     * Each registered receiver with its filters; this map is also the monitor for actionReceivers
     * and pendingActions.
     */
    public final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> receiverFilters;
    /**
     * Action string to the entries registered for it; an action is removed once its list becomes
     * empty.
     */
    public final HashMap<String, ArrayList<FilterEntry>> actionReceivers;
    /**
     * Queue drained in batches by DispatchHandler for message 1, always under the receiverFilters
     * monitor.
     */
    public final ArrayList<PendingAction> pendingActions;

    static {
        // The counter starts at 1, so the sum is 40, which is even; the ternary gives 75 and class
        // loading completes without throwing.
        int i = cursor + 39;
        cursorBackup = i % 128;
        if ((i % 2 != 0 ? 8 : 75) != 75) {
            Objects.requireNonNull(null);
            throw null;
        }
    }

    public BroadcastDispatcher(final Context context) {
        this.enabled = true;
        this.receiverFilters = new HashMap<BroadcastReceiver, ArrayList<IntentFilter>>();
        this.actionReceivers = new HashMap<String, ArrayList<FilterEntry>>();
        this.pendingActions = new ArrayList<PendingAction>();
        this.context = context;
        // The handler is bound to the main looper and keeps a reference to this dispatcher, so
        // queued work runs on the main thread.
        new DispatchHandler(this, context.getMainLooper());
    }

    /**
     * Decodes a string stored as character pairs looked up in pairTable.
     */
    public static String decodePairs(byte offset, String encoded, int length) {
        char[] chars = encoded.toCharArray();
        String result;
        // Index and pair values live in PairCipherState, so the lock keeps concurrent decodes from
        // overwriting each other's state.
        synchronized (PairCipherState.lock) {
            char[] table = BroadcastDispatcher.pairTable;
            char width = BroadcastDispatcher.pairWidth;
            char[] decoded = new char[length];
            // For an odd length the last character is decoded only by subtracting offset, and the
            // length is cut to the even part. For example, length 5 decodes index 4 here and pairs
            // 0-1 and 2-3 below.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - offset);
            }
            if (length > 1) {
                PairCipherState.index = 0;
                while (true) {
                    int index = PairCipherState.index;
                    if (index >= length) {
                        break;
                    }
                    PairCipherState.first = chars[index];
                    PairCipherState.second = chars[PairCipherState.index + 1];
                    // A pair of equal characters is not looked up in the grid; both are just
                    // shifted down by offset.
                    if (PairCipherState.first == PairCipherState.second) {
                        decoded[PairCipherState.index] = (char) (PairCipherState.first - offset);
                        decoded[PairCipherState.index + 1] = (char) (PairCipherState.second - offset);
                    } else {
                        // Each character becomes a grid cell; with width 5, character 12 is row 2,
                        // column 2.
                        PairCipherState.firstRow = PairCipherState.first / width;
                        PairCipherState.firstColumn = PairCipherState.first % width;
                        PairCipherState.secondRow = PairCipherState.second / width;
                        PairCipherState.secondColumn = PairCipherState.second % width;
                        // Same column: each row is passed through IndexMath.Cycle.wrap with width,
                        // 1 and width, and the table is read at the new rows.
                        if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                            PairCipherState.firstRow = IndexMath.Cycle.wrap(PairCipherState.firstRow, width, 1, width);
                            PairCipherState.secondRow = IndexMath.Cycle.wrap(PairCipherState.secondRow, width, 1, width);
                            int firstPosition = PairCipherState.firstRow * width + PairCipherState.firstColumn;
                            int secondPosition = PairCipherState.secondRow * width + PairCipherState.secondColumn;
                            int target = PairCipherState.index;
                            decoded[target] = table[firstPosition];
                            decoded[target + 1] = table[secondPosition];
                        } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                            PairCipherState.firstColumn = IndexMath.Cycle.wrap(PairCipherState.firstColumn, width, 1, width);
                            PairCipherState.secondColumn = IndexMath.Cycle.wrap(PairCipherState.secondColumn, width, 1, width);
                            int firstPosition = PairCipherState.firstRow * width + PairCipherState.firstColumn;
                            int secondPosition = PairCipherState.secondRow * width + PairCipherState.secondColumn;
                            int target = PairCipherState.index;
                            decoded[target] = table[firstPosition];
                            decoded[target + 1] = table[secondPosition];
                        } else {
                            int firstPosition = PairCipherState.firstRow * width + PairCipherState.secondColumn;
                            int secondPosition = PairCipherState.secondRow * width + PairCipherState.firstColumn;
                            int target = PairCipherState.index;
                            decoded[target] = table[firstPosition];
                            decoded[target + 1] = table[secondPosition];
                        }
                    }
                    // Advances a whole pair; the loop stops at the even length, so an odd tail
                    // character set above is never overwritten.
                    PairCipherState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * Decodes a slice of shiftTable; params holds start, length, shift and rotation.
     */
    public static String decodeShifted(boolean reverse, int[] params, String mask) {
        try {
            // A null mask skips the mask stage below; an exception from the conversion is rethrown
            // by the catch at the end.
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            String result;
            // The loop index lives in ShiftCipherState, so decodes are serialized on its lock.
            synchronized (ShiftCipherState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = BroadcastDispatcher.shiftTable;
                char[] chars = new char[length];
                // Copies params[1] characters of shiftTable starting at params[0]; a slice out of
                // range throws and is rethrown unchecked.
                System.arraycopy(table, start, chars, 0, length);
                // Each output is twice the input character, plus the mask bit when that byte is 1,
                // minus the previous output. For example, inputs 50 and 60 with mask 1 and 0 give
                // 101, then 120 - 101 = 19.
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    ShiftCipherState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = ShiftCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        if (maskBytes[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        ShiftCipherState.index = index;
                    }
                    chars = decoded;
                }
                // Moves the first rotation characters to the end: length 5 with rotation 2 turns
                // abcde into cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs after rotation, so the two stages must keep this order to
                // reproduce the same text.
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftCipherState.index = 0;
                    while (true) {
                        int index = ShiftCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        ShiftCipherState.index = index;
                    }
                    chars = reversed;
                }
                // Last stage: subtracts the shift from every character.
                if (shift > 0) {
                    ShiftCipherState.index = 0;
                    while (true) {
                        int index = ShiftCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        ShiftCipherState.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The static instance method of dispatcher
     *
     * @param context Context
     * @return Instance of dispatcher
     */
    public static BroadcastDispatcher getInstance(Context context) {
        // Creation and return share one critical section, so the first caller's application
        // context is the one every later caller's instance holds.
        synchronized (lock) {
            if (instance == null)
                instance = new BroadcastDispatcher(context.getApplicationContext());
            return instance;
        }
    }

    /**
     * Removes a receiver and drops the action entries of its filters.
     *
     * @param receiver BroadcastReceiver
     */
    public final void unregisterReceiver(BroadcastReceiver receiver) {
        // Both maps change under this monitor, the same one dispatchIntent and DispatchHandler
        // take.
        synchronized (receiverFilters) {
            // A receiver that was never registered, or is already removed, yields null and the
            // call does nothing.
            ArrayList<IntentFilter> list = receiverFilters.remove(receiver);
            if (list == null) return;
            for (int j = 0; j < list.size(); j++) {
                IntentFilter filter = list.get(j);
                for (int i = 0; i < filter.countActions(); i++) {
                    final String action = filter.getAction(i);
                    final ArrayList<FilterEntry> filterEntries = actionReceivers.get(action);
                    if (filterEntries == null) continue;
                    for (int k = 0; k < filterEntries.size(); k++) {
                        FilterEntry entry = filterEntries.get(k);
                        Objects.requireNonNull(entry);
                        if (receiver == null) {
                            filterEntries.remove(k);
                            k--;
                        }
                    }
                    // Drops an action whose list is now empty, so dispatchIntent later finds no
                    // list for it.
                    if (filterEntries.size() <= 0) actionReceivers.remove(action);
                }
            }
        }
    }

    /**
     * Dispatches an intent to the entries registered for its action.
     *
     * @param intent Intent
     * @return False
     */
    public final boolean dispatchIntent(Intent intent) {
        decodeShifted(true, new int[]{}, null).intern();
        // Checked before locking, so after shutdown no intent reaches the maps.
        if (!enabled) {
            return false;
        }

        synchronized (receiverFilters) {
            intent.getAction();
            // Resolving the type needs the content resolver of the stored context.
            intent.resolveTypeIfNeeded(this.context.getContentResolver());
            intent.getData();
            intent.getScheme();
            intent.getCategories();
            // FLAG_DEBUG_LOG_RESOLUTION on the intent turns on the extra decoding and toString
            // calls below.
            final boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                decodePairs((byte) (87 - android.os.Process.getGidForName("")), "",
                        Drawable.resolveOpacity(0, 0) + 15).intern();
                decodeShifted(false, new int[]{}, "").intern();
                decodePairs((byte) (20 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), "",
                        11 - Color.blue(0)).intern();
                intent.toString();
            }

            // Entries are found by action alone; with no list for the action the method returns
            // false.
            ArrayList<FilterEntry> entries = actionReceivers.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    decodeShifted(true, new int[]{}, "").intern();
                    entries.toString();
                }

                if (entries.size() > 0) {
                    FilterEntry entry = entries.get(0);
                    if (debug) {
                        decodeShifted(false, new int[]{}, "").intern();
                        Objects.requireNonNull(entry);
                    }
                    Objects.requireNonNull(entry);
                    throw null;
                }
            }
        }
        return false;
    }

    /**
     * Disables dispatching and unregisters every receiver.
     */
    public final synchronized void shutdown() {
        int i = (cursorBackup + 3) % 128;
        cursor = i;
        int i2 = i % 2;
        // Cleared before teardown, so intents that arrive while receivers are being removed are
        // rejected.
        this.enabled = false;
        synchronized (this.receiverFilters) {
            // Iterates over a copy, because unregisterReceiver removes keys from the live map and
            // iterating it directly would throw ConcurrentModificationException; Java monitors are
            // reentrant, so the nested lock is taken again without blocking.
            for (BroadcastReceiver receiver : new HashMap<>(this.receiverFilters).keySet()) {
                unregisterReceiver(receiver);
            }
        }

        int i3 = (cursorBackup + 47) % 128;
        cursor = i3;
        if ((i3 % 2 == 0 ? 'B' : 'V') != 'V') {
            int quotient = 58 / 0;
        }
    }

    /**
     * Re-enables dispatching.
     */
    public final synchronized void resume() {
        int i = (cursorBackup + 119) % 128;
        cursor = i;
        int i2 = i % 2;
        // Only the flag is restored; receivers removed by shutdown stay removed.
        this.enabled = true;

        int i3 = (i + 83) % 128;
        cursorBackup = i3;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates; the declared
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Item type held in pendingActions and handed out by DispatchHandler; it has no members.
     */
    public static final class PendingAction {

    }

    /**
     * Element type of the lists in actionReceivers, holding the XOR decoder used by its toString.
     */
    public static final class FilterEntry {
        /**
         * XOR-decodes a string with a position-dependent key.
         */
        public static String decodeString(String encoded, int key) {
            char[] chars = encoded.toCharArray();
            // Key and index live in XorCipherState, so the lock serializes decodes.
            synchronized (XorCipherState.lock) {
                XorCipherState.key = key;
                char[] decoded = new char[chars.length];
                XorCipherState.index = 0;
                while (true) {
                    int index = XorCipherState.index;
                    if (index >= chars.length) {
                        return new String(decoded);
                    }
                    // Multiplication binds first, so each character is XORed with key * index and
                    // then with the constant, and the low 16 bits are kept; at index 0 only the
                    // constant applies.
                    decoded[index] = (char) (int) (chars[index] ^ XorCipherState.key * index ^ 0xcb06e92eac76563cL);
                    XorCipherState.index++;
                }
            }
        }

        /**
         * Joins three decoded strings with "null" between them, since both appended objects are
         * null; each key comes from a platform call added to a number.
         */
        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(128);
            sb.append(decodeString("", 38501 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
            sb.append((Object) null);
            sb.append(decodeString("", ImageFormat.getBitsPerPixel(0) + 23630).intern());
            sb.append((Object) null);
            sb.append(decodeString("", 38650 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
            return sb.toString();
        }
    }

}
