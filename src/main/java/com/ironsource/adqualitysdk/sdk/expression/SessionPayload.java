/*
 * Stores a session's string attributes and exposes them through one keyed entry point,
 * invokeByKey. It compares the incoming key with strings rebuilt at call time by decodeGrid and
 * decodeBits and maps each match to an action number. Each action stores the first argument in one
 * field, returns one field, or builds a JSONObject from nine of the fields. The static counters
 * stepA and stepB are read and rewritten on every call, and their parity decides whether dispatch
 * happens and which path some actions take, so results depend on earlier calls on any instance.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Twelve plain String fields make up the session; invokeByKey is the only code shown that reads or
 * writes them, one field per action number.
 */
public class SessionPayload extends ArgumentHelper implements Invocable {
  /**
   * stepA and stepB are shared by every instance and by both dispatch switches; each update keeps
   * them in 0..127 through % 128, and only their parity steers the branches.
   */
  public static int stepA;
  public static int stepB = 1;
  /**
   * Source tables for the two decoders: decodeBits copies a slice of bitChars, and decodeGrid
   * looks up cells of gridChars by row * 5 + column.
   */
  public static char[] bitChars = {};
  public static char[] gridChars = {};
  /**
   * Each field starts null and changes only when invokeByKey resolves the matching setter action;
   * the getter actions return it unchanged.
   */
  public String sessionId;
  public String deviceId;
  public String userId;
  public String appVersion;
  public String platform;
  public String osVersion;
  public String country;
  public String language;
  public String networkType;
  public String carrier;
  public String sdkVersion;
  public String bundleId;

  // Decodes a string through a 5x5 digraph substitution table.
  public static String decodeGrid(byte offset, String input, int length) {
    // input must hold at least length characters, because every index below length is read from
    // source.
    char[] source = input.toCharArray();
    String result;
    // The loop index and the current pair live in static fields of GridCipherState, so the whole
    // decode runs under its lock to keep concurrent calls from moving each other's position.
    synchronized (GridCipherState.LOCK) {
      char[] table = SessionPayload.gridChars;
      char[] output = new char[length];
      // With an odd length the last character is not part of any pair and is only shifted by
      // offset; for length 5, index 4 is written here and pairs 0-1 and 2-3 follow.
      if (length % 2 != 0) {
        length--;
        output[length] = (char) (source[length] - offset);
      }
      // A length of 0 or 1 skips pairing, so the result is just the shifted tail character or an
      // empty array.
      if (length > 1) {
        GridCipherState.index = 0;
        while (true) {
          int index = GridCipherState.index;
          if (index >= length) {
            break;
          }
          GridCipherState.first = source[index];
          GridCipherState.second = source[GridCipherState.index + 1];
          // A pair of identical characters has no grid rule and is only shifted down by offset.
          if (GridCipherState.first == GridCipherState.second) {
            output[GridCipherState.index] = (char) (GridCipherState.first - offset);
            output[GridCipherState.index + 1] = (char) (GridCipherState.second - offset);
          } else {
            // Each character value is read as a cell of the 5-wide table: value 7 gives row 1 and
            // column 2, value 13 gives row 2 and column 3.
            GridCipherState.firstRow = GridCipherState.first / 5;
            GridCipherState.firstColumn = GridCipherState.first % 5;
            GridCipherState.secondRow = GridCipherState.second / 5;
            GridCipherState.secondColumn = GridCipherState.second % 5;
            // When both cells share a column, both rows are moved through CipherMath.Modulo.shift
            // and recombined with the unchanged column before the table lookup.
            if (GridCipherState.firstColumn == GridCipherState.secondColumn) {
              GridCipherState.firstRow = CipherMath.Modulo.shift(GridCipherState.firstRow, 5, 1, 5);
              GridCipherState.secondRow = CipherMath.Modulo.shift(GridCipherState.secondRow, 5, 1, 5);
              int firstCell = GridCipherState.firstRow * 5 + GridCipherState.firstColumn;
              int secondCell = GridCipherState.secondRow * 5 + GridCipherState.secondColumn;
              int position = GridCipherState.index;
              output[position] = table[firstCell];
              output[position + 1] = table[secondCell];
            } else if (GridCipherState.firstRow == GridCipherState.secondRow) {
              GridCipherState.firstColumn = CipherMath.Modulo.shift(GridCipherState.firstColumn, 5, 1, 5);
              GridCipherState.secondColumn = CipherMath.Modulo.shift(GridCipherState.secondColumn, 5, 1, 5);
              int firstCell = GridCipherState.firstRow * 5 + GridCipherState.firstColumn;
              int secondCell = GridCipherState.secondRow * 5 + GridCipherState.secondColumn;
              int position = GridCipherState.index;
              output[position] = table[firstCell];
              output[position + 1] = table[secondCell];
            } else {
              int firstCell = GridCipherState.firstRow * 5 + GridCipherState.secondColumn;
              int secondCell = GridCipherState.secondRow * 5 + GridCipherState.firstColumn;
              int position = GridCipherState.index;
              output[position] = table[firstCell];
              output[position + 1] = table[secondCell];
            }
          }
          // The index advances by two because each step writes a whole pair, and the loop stops
          // once it reaches the even length fixed above.
          GridCipherState.index += 2;
        }
      }
      result = new String(output);
    }
    return result;
  }

  // Decodes a slice of the shared table using bit flags, rotation, reversal and a shift.
  public static String decodeBits(boolean reverse, int[] params, String bits) {
    try {
      // A null bits argument leaves bitBytes null, which skips the bit-decoding stage and keeps
      // the raw table slice.
      byte[] bitBytes = (byte[]) (bits != null ? bits.getBytes("") : bits);
      String result;
      synchronized (BitCipherState.LOCK) {
        // params holds four values in fixed order: start offset in bitChars, slice length,
        // per-character subtraction, and rotation amount.
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = SessionPayload.bitChars;
        char[] chars = new char[length];
        // The slice must lie within bitChars, i.e. start + length cannot exceed the table size.
        System.arraycopy(table, start, chars, 0, length);
        if (bitBytes != null) {
          char[] decoded = new char[length];
          BitCipherState.index = 0;
          char previous = '\0';
          while (true) {
            int index = BitCipherState.index;
            if (index >= length) {
              break;
            }
            // Each output character is twice the slice character plus that position's bit, minus
            // the previous output, so every step depends on the one before: with chars 5 then 7,
            // bits 1 then 0, the results are 11 and 14 - 11 = 3.
            if (bitBytes[index] == 1) {
              decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
            } else {
              decoded[index] = (char) ((chars[index] << 1) - previous);
            }
            previous = decoded[index];
            index++;
            BitCipherState.index = index;
          }
          chars = decoded;
        }
        // Rotates left by rotation places: for length 5 and rotation 2, copy[2..4] moves to the
        // front and copy[0..1] to the back.
        if (rotation > 0) {
          char[] copy = new char[length];
          System.arraycopy(chars, 0, copy, 0, length);
          // rotation must not exceed length, or tail goes negative and the copies fail.
          int tail = length - rotation;
          System.arraycopy(copy, 0, chars, tail, rotation);
          System.arraycopy(copy, rotation, chars, 0, tail);
        }
        // Reversal runs after rotation, so the two steps do not commute: the rotated array is what
        // gets reversed.
        if (reverse) {
          char[] reversed = new char[length];
          BitCipherState.index = 0;
          while (true) {
            int index = BitCipherState.index;
            if (index >= length) {
              break;
            }
            reversed[index] = chars[length - index - 1];
            index++;
            BitCipherState.index = index;
          }
          chars = reversed;
        }
        // The shift is subtracted from every character last, after bits, rotation and reversal
        // have been applied.
        if (shift > 0) {
          BitCipherState.index = 0;
          while (true) {
            int index = BitCipherState.index;
            if (index >= length) {
              break;
            }
            chars[index] -= params[2];
            index++;
            BitCipherState.index = index;
          }
        }
        result = new String(chars);
      }
      return result;
    } catch (Throwable error) {
      // Any failure, checked or not, is rethrown unchanged through sneakyThrow, so callers see the
      // original throwable without this method declaring it.
      throw sneakyThrow(error);
    }
  }

  @Override
  public final Object invokeByKey(
      final String key,
      final List<Object> args,
      final CallContext context) {
    // Dispatch only proceeds when seed is even, i.e. when stepB is odd; from the initial stepB of
    // 1, seed is 88, stepA becomes 88 and the key is dispatched.
    int seed = stepB + 87;
    stepA = seed % 128;
    if (seed % 2 == 0) {
      // The first switch follows the usual string-switch pattern: the hash picks a candidate case,
      // and equals against the rebuilt string confirms it, so a hash collision still yields -1.
      int hashCode = key.hashCode();
      // action starts at 13, and any case that matches without assigning a new value keeps it.
      int action = 13;
      int one = 1;
      int zero = 0;
      switch (hashCode) {
        case -2118395364:
          if (key.equals(decodeBits(true, new int[]{},
              "").intern())) {
            int step = stepA + 37;
            stepB = step % 128;
            // The action depends on the counter: with stepA at 88, step is 125, which is odd, so
            // action 7 (the deviceId getter); an even step gives 125, which has no case and ends
            // with null.
            action = step % 2 == 0 ? 125 : 7;
            break;
          }
          action = -1;
          break;
        case -2061646392:
          if ((key.equals(decodeGrid((byte) (115 - Gravity.getAbsoluteGravity(0, 0)),
              "",
              (android.os.Process.getThreadPriority(0) + 20 >> 6) + 12).intern()) ? 70 : 39) != 39) {
            action = 12;
            break;
          }
          action = -1;
          break;
        case -1670022962:
          if ((key.equals(decodeBits(true, new int[]{}, "").intern())
              ? 51 : 53) != 51) {
            action = -1;
            break;
          }
          action = 20;
          break;
        case -1616003519:
          if (key.equals(decodeBits(true, new int[]{},
              "").intern())) {
            action = 3;
            break;
          }
          action = -1;
          break;
        case -1585083924:
          if (key.equals(decodeBits(false, new int[]{},
              "").intern())) {
            action = 4;
            break;
          }
          action = -1;
          break;
        case -1581443134: {
          float maxVolume = AudioTrack.getMaxVolume();
          if (key.equals(decodeGrid((byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 51),
              "",
              11 - View.MeasureSpec.getSize(0)).intern())) {
            action = 21;
            break;
          }
          action = -1;
          break;
        }
        case -1448564938:
          if (key.equals(decodeBits(false, new int[]{},
              "").intern())) {
            action = 19;
            break;
          }
          action = -1;
          break;
        case -1295434132:
          if ((key.equals(decodeBits(true, new int[]{},
              "").intern()) ? 74 : 77) != 77) {
            int step = stepA + 115;
            stepB = step % 128;
            int parity = step % 2;
            action = 22;
            break;
          }
          action = -1;
          break;
        case -1207642840:
          if (key.equals(decodeBits(true, new int[]{}, null).intern())) {
            action = 6;
            break;
          }
          action = -1;
          break;
        case -1027873480:
          if ((key.equals(decodeBits(true, new int[]{}, "")
              .intern()) ? 33 : 70) != 70) {
            action = 10;
            break;
          }
          action = -1;
          break;
        case -869156349:
          if (key.equals(decodeBits(false, new int[]{}, "").intern())) {
            action = 24;
            break;
          }
          action = -1;
          break;
        case -841872307:
          if (key.equals(decodeBits(false, new int[]{},
              "").intern())) {
            int step = stepB + 63;
            stepA = step % 128;
            // Here one key reaches two actions: an even step selects 2 (store userId) and an odd
            // step selects 5 (return appVersion).
            if ((step % 2 != 0 ? 89 : 46) != 89) {
              action = 2;
              break;
            }
            action = 5;
            break;
          }
          action = -1;
          break;
        case -587837303:
          if ((key.equals(decodeGrid((byte) (ExpandableListView.getPackedPositionGroup(0L) + 21),
              "",
              16 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern()) ? 1 : 0) != 0) {
            action = 16;
            break;
          }
          action = -1;
          break;
        case -75693804: {
          long elapsedRealtime = SystemClock.elapsedRealtime();
          if (key.equals(decodeGrid((byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 21),
              "", 6 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
            action = 1;
            break;
          }
          action = -1;
          break;
        }
        case 476302072:
          if (key.equals(decodeBits(true, new int[]{}, null).intern())) {
            action = 23;
            break;
          }
          action = -1;
          break;
        case 684328276: {
          long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
          if (key.equals(decodeGrid((byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 56),
              "",
              TextUtils.indexOf("", '0') + 13).intern())) {
            // This match keeps the starting action of 13, so this key is routed to the country
            // getter.
            break;
          }
          action = -1;
          break;
        }
        case 1014959530:
          if (key.equals(decodeGrid((byte) (38 - (android.os.Process.myPid() >> 22)),
              "",
              16 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
            action = 18;
            break;
          }
          action = -1;
          break;
        case 1076166944:
          if (key.equals(decodeGrid((byte) (33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
              "",
              TextUtils.indexOf("", "", 0) + 13).intern())) {
            action = 9;
            break;
          }
          action = -1;
          break;
        case 1243605525:
          if (key.equals(decodeBits(true, new int[]{},
              "").intern())) {
            action = 17;
            break;
          }
          action = -1;
          break;
        case 1330288580:
          if (key.equals(decodeBits(false, new int[]{},
              "").intern())) {
            action = 11;
            break;
          }
          action = -1;
          break;
        case 1390601082:
          if (key.equals(decodeBits(true, new int[]{}, "")
              .intern())) {
            action = 14;
            break;
          }
          action = -1;
          break;
        case 1799130848:
          if (key.equals(decodeBits(false, new int[]{},
              "").intern())) {
            // Another key mapped to action 5, so the appVersion getter is reachable from two keys.
            action = 5;
            break;
          }
          action = -1;
          break;
        case 1850298156:
          if (key.equals(decodeBits(true, new int[]{},
              "").intern())) {
            action = 8;
            break;
          }
          action = -1;
          break;
        case 1951713542:
          if (key.equals(decodeBits(false, new int[]{}, "")
              .intern())) {
            action = 15;
            break;
          }
          action = -1;
          break;
        case 1984415776:
          if ((key.equals(decodeBits(true, new int[]{}, "").intern())
              ? 83 : 48) != 48) {
            action = 0;
            break;
          }
          action = -1;
          break;
        default:
          action = -1;
          break;
      }
      // Even actions up to 22 store the first argument in a field and odd actions up to 23 return
      // that same field, pairing 0/1 sessionId, 2/3 userId, 4/5 appVersion, 6/7 deviceId, 8/9
      // platform, 10/11 osVersion, 12/13 country, 14/15 language, 16/17 networkType, 18/19
      // carrier, 20/21 sdkVersion and 22/23 bundleId; 24 builds JSON.
      switch (action) {
        case 0: {
          // Setter actions read the first element of args as a String through getArg from
          // ArgumentHelper, then fall through to the final return of null.
          String value = getArg(args, 0, String.class);
          int step = stepB + 41;
          int next = stepA = step % 128;
          int parity = step % 2;
          this.sessionId = value;
          int later = next + 115;
          stepB = later % 128;
          int laterParity = later % 2;
          break;
        }
        case 1: {
          int counter = stepA;
          int step = counter + 49;
          stepB = step % 128;
          int parity = step % 2;
          String value = this.sessionId;
          int later = counter + 7;
          stepB = later % 128;
          int laterParity = later % 2;
          return value;
        }
        case 2: {
          String value = getArg(args, 0, String.class);
          int counter = stepB;
          int step = counter + 63;
          stepA = step % 128;
          int flag = step % 2 != 0 ? 0 : one;
          this.userId = value;
          if (flag != 0) {
            int later = counter + 29;
            stepA = later % 128;
            int laterParity = later % 2;
            break;
          }
          try {
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 3: {
          int counter = stepB;
          int step = counter + 93;
          stepA = step % 128;
          int flag = step % 2 == 0 ? 0 : one;
          String value = this.userId;
          if (flag != 0) {
            try {
              int quotient = 66 / 0;
            } catch (Throwable e) {
              throw e;
            }
          }
          counter += 35;
          stepA = counter % 128;
          int laterParity = counter % 2;
          return value;
        }
        case 4: {
          String value = getArg(args, 0, String.class);
          int step = stepA + 23;
          int next = step % 128;
          stepB = next;
          int marker = step % 2 == 0 ? 31 : 91;
          this.appVersion = value;
          if (marker != 31) {
            int later = next + 33;
            stepA = later % 128;
            if ((later % 2 != 0 ? 22 : 35) != 22) {
              next += 61;
              stepA = next % 128;
              int laterParity = next % 2;
              break;
            }
            try {
              Objects.requireNonNull(null);
              throw null;
            } catch (Throwable e) {
              throw e;
            }
          }
          try {
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 5: {
          int counter = stepA;
          int step = counter + 101;
          stepB = step % 128;
          if ((step % 2 == 0 ? 23 : 47) == 47) {
            String value = this.appVersion;
            int later = counter + 47;
            stepB = later % 128;
            int laterParity = later % 2;
            return value;
          }
          try {
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 6: {
          String value = getArg(args, 0, String.class);
          int step = stepA + 85;
          stepB = step % 128;
          int marker = step % 2 == 0 ? 84 : 30;
          // The field is assigned before the parity check, so it holds the new value on either
          // path that follows.
          this.deviceId = value;
          if (marker != 30) {
            try {
              int quotient = 53 / 0;
              break;
            } catch (Throwable e) {
              throw e;
            }
          }
          break;
        }
        case 7: {
          int counter = stepB;
          int step = counter + 75;
          stepA = step % 128;
          int parity = step % 2;
          String value = this.deviceId;
          int later = counter + 95;
          stepA = later % 128;
          int laterParity = later % 2;
          return value;
        }
        case 8: {
          String value = getArg(args, 0, String.class);
          int step = stepB + 79;
          int next = stepA = step % 128;
          int parity = step % 2;
          this.platform = value;
          int later = next + 1;
          stepB = later % 128;
          if ((later % 2 == 0 ? 29 : 67) != 29) {
            break;
          }
          try {
            int quotient = 88 / 0;
            break;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 9: {
          int counter = stepB;
          int step = counter + 69;
          stepA = step % 128;
          int parity = step % 2;
          String value = this.platform;
          int later = counter + 31;
          stepA = later % 128;
          if ((later % 2 != 0 ? 0 : one) != 0) {
            return value;
          }
          try {
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 10: {
          String value = getArg(args, 0, String.class);
          int step = stepB + 7;
          int next = stepA = step % 128;
          int parity = step % 2;
          this.osVersion = value;
          int later = next + 49;
          stepB = later % 128;
          int laterParity = later % 2;
          break;
        }
        case 11: {
          int step = stepB + 99;
          stepA = step % 128;
          int flag = step % 2 != 0 ? 0 : one;
          String value = this.osVersion;
          if (flag == 0) {
            try {
              int quotient = 39 / 0;
            } catch (Throwable e) {
              throw e;
            }
          }
          return value;
        }
        case 12: {
          String value = getArg(args, 0, String.class);
          int step = stepA + 81;
          stepB = step % 128;
          int flag = step % 2 != 0 ? 0 : one;
          this.country = value;
          if (flag == 0) {
            break;
          }
          try {
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 13: {
          int counter = stepB;
          int step = counter + 51;
          stepA = step % 128;
          int parity = step % 2;
          String value = this.country;
          int later = counter + 41;
          stepA = later % 128;
          if ((later % 2 == 0 ? 1 : zero) == 1) {
            return value;
          }
          try {
            Objects.requireNonNull(null);
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 14: {
          String value = getArg(args, 0, String.class);
          int step = stepB + 89;
          stepA = step % 128;
          int flag = step % 2 != 0 ? 1 : zero;
          this.language = value;
          if (flag != 1) {
            break;
          }
          try {
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 15: {
          int step = stepA + 93;
          int next = stepB = step % 128;
          int parity = step % 2;
          String value = this.language;
          int later = next + 119;
          stepA = later % 128;
          int laterParity = later % 2;
          return value;
        }
        case 16: {
          String value = getArg(args, 0, String.class);
          int step = stepB + 49;
          int next = stepA = step % 128;
          int flag = step % 2 != 0 ? 0 : one;
          this.networkType = value;
          if (flag != 0) {
            int later = next + 39;
            stepB = later % 128;
            int laterParity = later % 2;
            break;
          }
          try {
            Objects.requireNonNull(null);
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 17: {
          int counter = stepA;
          int step = counter + 49;
          stepB = step % 128;
          int parity = step % 2;
          String value = this.networkType;
          int later = counter + 29;
          stepB = later % 128;
          int laterParity = later % 2;
          return value;
        }
        case 18: {
          String value = getArg(args, 0, String.class);
          int counter = stepB;
          int step = counter + 57;
          stepA = step % 128;
          int parity = step % 2;
          this.carrier = value;
          int later = counter + 61;
          stepA = later % 128;
          int laterParity = later % 2;
          break;
        }
        case 19: {
          int counter = stepB;
          int step = counter + 35;
          stepA = step % 128;
          int parity = step % 2;
          String value = this.carrier;
          int later = counter + 107;
          stepA = later % 128;
          if ((later % 2 != 0 ? 25 : 2) == 25) {
            try {
              int quotient = 57 / 0;
            } catch (Throwable e) {
              throw e;
            }
          }
          return value;
        }
        case 20: {
          String value = getArg(args, 0, String.class);
          int step = stepA + 33;
          int next = stepB = step % 128;
          int parity = step % 2;
          this.sdkVersion = value;
          int later = next + 33;
          stepA = later % 128;
          int laterParity = later % 2;
          break;
        }
        case 21: {
          int step = stepB + 69;
          stepA = step % 128;
          if ((step % 2 != 0 ? 0 : one) != 0) {
            return this.sdkVersion;
          }
          try {
            Objects.requireNonNull(null);
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        case 22: {
          String value = getArg(args, 0, String.class);
          int step = stepA + 93;
          stepB = step % 128;
          int flag = step % 2 != 0 ? 0 : one;
          this.bundleId = value;
          if (flag != 0) {
            try {
              int quotient = 26 / 0;
              break;
            } catch (Throwable e) {
              throw e;
            }
          }
          break;
        }
        case 23: {
          int step = stepB + 5;
          int next = step % 128;
          stepA = next;
          int flag = step % 2 == 0 ? 0 : one;
          String value = this.bundleId;
          if (flag != 0) {
            try {
              int quotient = 94 / 0;
            } catch (Throwable e) {
              throw e;
            }
          }
          next += 87;
          stepB = next % 128;
          int laterParity = next % 2;
          return value;
        }
        case 24: {
          // Action 24 gathers nine fields; appVersion, sdkVersion and bundleId are not included.
          JSONObject json = new JSONObject();
          try {
            // putOpt from org.json only adds an entry when key and value are non-null, so fields
            // never set are left out of the object instead of written as null.
            json.putOpt(JsonKeys.SESSION_ID, this.sessionId);
            json.putOpt(JsonKeys.DEVICE_ID, this.deviceId);
            json.putOpt(JsonKeys.USER_ID, this.userId);
            json.putOpt(JsonKeys.PLATFORM, this.platform);
            json.putOpt(JsonKeys.OS_VERSION, this.osVersion);
            json.putOpt(JsonKeys.COUNTRY, this.country);
            json.putOpt(JsonKeys.LANGUAGE, this.language);
            json.putOpt(JsonKeys.NETWORK_TYPE, this.networkType);
            json.putOpt(JsonKeys.CARRIER, this.carrier);
          } catch (JSONException ignored) {
          }
          // Whether the object is returned depends on the counter: an odd step returns it, an even
          // one ends in the exception path below.
          int step = stepA + 107;
          stepB = step % 128;
          if ((step % 2 == 0 ? 1 : zero) != 1) {
            return json;
          }
          try {
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        default:
          break;
      }
      // Reached after every setter action and after unmatched keys (action -1, or 125 from the
      // deviceId case), so setters and unknown keys both return null.
      return null;
    }
    // This path runs when seed was odd: no key lookup occurs, and the method exits by throwing.
    key.hashCode();
    try {
      Objects.requireNonNull(null);
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Because the cast to T is erased, any throwable passes through unchanged, and the
   * RuntimeException return type lets callers write throw sneakyThrow(e) without declaring checked
   * exceptions.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
