/*
 * Builds a configured ElementController from calls made by name. ElementHandler takes a call name
 * and an argument list through invoke, maps the name to an action number, and applies that action
 * to the controller's PageSettings engine or to a PageState.ReflectionRouter. Setter actions
 * return the handler so calls can be chained. The build action stores the router's PageState in
 * the controller and returns the controller, whose open method then passes the stored names and
 * index to the engine's select. The two name decoders keep their working variables in static
 * fields of DecodeKeys and CipherState, and each holds that class's lock while it runs.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Objects;

/**
 * Holds what a selection needs: a settings engine, a name list and an index, plus the PageState
 * that the handler's build action produces.
 */
public class ElementController {
    /**
     * Filled in by ElementHandler's setter actions before open is called.
     */
    public ElementCollection.PageSettings engine;
    /**
     * Passed unchanged to engine.select on every open call.
     */
    public List<String> names;
    public int index;
    /**
     * Stays null until the handler's build action assigns it, so getState returns null before
     * that.
     */
    public PageState state;

    public final PageState getState() {
        return state;
    }

    /**
     * Delegates entirely to the engine, so its result depends on how the setters configured the
     * engine first.
     */
    public final ElementCollection open(RuleMatcher matcher) {
        return engine.select(matcher, names, index);
    }

    /**
     * Runs named calls for the script layer: each call either changes the controller being built
     * or completes it.
     */
    public static final class ElementHandler extends ArgumentHelper implements Invocable {
        /**
         * The controller under construction, created with the handler and returned by the build
         * action.
         */
        public ElementController owner = new ElementController();
        /**
         * Collects the type and evaluator arguments until the build action turns them into a
         * PageState.
         */
        public PageState.ReflectionRouter navigator;
        /**
         * Static counters shared by every handler; a few name matches read them to choose between
         * two actions.
         */
        public static int base = 1;
        public static int index;
        /**
         * Lookup table for decodeDigraphs, indexed as row times 6 plus column.
         */
        public static char[] alphabet = {};

        /**
         * Gives the controller a fresh PageSettings and router for each handler, so handlers do
         * not share builder state.
         */
        public ElementHandler(List<String> names, int position) {
            owner.engine = new ElementCollection.PageSettings();
            owner.names = names;
            owner.index = position;
            navigator = new PageState.ReflectionRouter();
        }

        // Decodes an obfuscated string constant.
        public static String decryptText(int oAC, char cAC, String str, String putResponse, String getResponse) {
            char[] getAC = getResponse.toCharArray();
            char[] putAC = putResponse.toCharArray();
            char[] text = str.toCharArray();
            synchronized (DecodeKeys.LOCK) {
                char[] bgAC = putAC.clone();
                char[] agAC = getAC.clone();
                // The two numeric parameters each change one word of the four-word state: cAC is
                // XORed into the first char of one key and oAC is added to the third char of the
                // other.
                bgAC[0] ^= (char) cAC;
                agAC[2] += (char) oAC;
                int len = text.length;
                char[] result = new char[len];
                // The loop position is a static field, so the enclosing lock is what stops
                // concurrent calls from moving each other's position.
                DecodeKeys.count = 0;
                while (DecodeKeys.count < len) {
                    // Both indices cycle through 0 to 3: at count 0 they are 2 and 3, at count 1
                    // they are 3 and 0.
                    int idx1 = (2 + DecodeKeys.count) % 4;
                    int idx2 = (3 + DecodeKeys.count) % 4;
                    // The remainder becomes the new word stored at idx2 and the quotient goes into
                    // the other key, so every character uses a freshly derived word.
                    DecodeKeys.marker = (char) ((bgAC[DecodeKeys.count % 4] * 32718 + agAC[idx1]) % 65535);
                    agAC[idx2] = (char) ((bgAC[idx2] * 32718 + agAC[idx1]) / 65535);
                    bgAC[idx2] = DecodeKeys.marker;
                    long decrypted = text[DecodeKeys.count];
                    // The cast to char keeps only the low 16 bits, so only the constant's low 16
                    // bits affect the output.
                    decrypted = decrypted ^ bgAC[idx2] ^ 0xFA01E00FB6B9737CL;
                    result[DecodeKeys.count] = (char) decrypted;
                    DecodeKeys.count++;
                }
                return new String(result);
            }
        }

        // Decodes an obfuscated string constant encoded as character pairs over a 6-column table.
        public static String decodeDigraphs(byte bAC, String digraphs, int length) {
            char[] cipherText = digraphs.toCharArray();
            synchronized (CipherState.lock) {
                char[] langDecode = ElementHandler.alphabet;
                // The output is sized by the length parameter rather than by the input, so the
                // input must have at least that many chars.
                char[] result = new char[length];
                // An odd trailing char is decoded alone by subtracting bAC, and length drops by
                // one so the pair loop sees an even count; for length 5, index 4 is handled here
                // and pairs 0–1 and 2–3 go through the loop.
                if (length % 2 != 0) {
                    length--;
                    result[length] = (char) (cipherText[length] - bAC);
                }
                if (length > 1) {
                    CipherState.index = 0;
                    while (CipherState.index < length) {
                        CipherState.xorKeyA = cipherText[CipherState.index];
                        CipherState.xorKeyB = cipherText[CipherState.index + 1];
                        // A pair of identical chars skips the table, and both chars are shifted
                        // down by bAC.
                        if (CipherState.xorKeyA == CipherState.xorKeyB) {
                            result[CipherState.index] = (char) (CipherState.xorKeyA - bAC);
                            result[CipherState.index + 1] = (char) (CipherState.xorKeyB - bAC);
                        } else {
                            // Each char is read as a cell of a 6-column table: quotient is the row
                            // and remainder the column, so code 20 gives row 3, column 2.
                            CipherState.length = CipherState.xorKeyA / 6;
                            CipherState.seedB = CipherState.xorKeyA % 6;
                            CipherState.offset = CipherState.xorKeyB / 6;
                            CipherState.seedA = CipherState.xorKeyB % 6;
                            int letterA;
                            int letterB;
                            // When both chars share a column, each row is moved by wrap within the
                            // 6 rows, and the columns are kept.
                            if (CipherState.seedB == CipherState.seedA) {
                                CipherState.length = IndexMath.Modular.wrap(CipherState.length, 6, 1, 6);
                                CipherState.offset = IndexMath.Modular.wrap(CipherState.offset, 6, 1, 6);
                                letterA = CipherState.length * 6 + CipherState.seedB;
                                letterB = CipherState.offset * 6 + CipherState.seedA;
                                result[CipherState.index] = langDecode[letterA];
                                result[CipherState.index + 1] = langDecode[letterB];
                            } else if (CipherState.length == CipherState.offset) {
                                CipherState.seedB = IndexMath.Modular.wrap(CipherState.seedB, 6, 1, 6);
                                CipherState.seedA = IndexMath.Modular.wrap(CipherState.seedA, 6, 1, 6);
                                letterA = CipherState.length * 6 + CipherState.seedB;
                                letterB = CipherState.offset * 6 + CipherState.seedA;
                                result[CipherState.index] = langDecode[letterA];
                                result[CipherState.index + 1] = langDecode[letterB];
                            } else {
                                letterA = CipherState.length * 6 + CipherState.seedA;
                                letterB = CipherState.offset * 6 + CipherState.seedB;
                                result[CipherState.index] = langDecode[letterA];
                                result[CipherState.index + 1] = langDecode[letterB];
                            }
                        }
                        CipherState.index += 2;
                    }
                }
                return new String(result);
            }
        }

        // Resolves the call name to an action, then applies it to the builders.
        @Override
        public final Object invoke(String key, List<Object> params, CallContext context) {
            // Starts at 1, and only the 1766229249 branch leaves it there, so only that name
            // selects setScale.
            int action = 1;
            // The hash chooses a candidate branch and equals then confirms the exact name; a
            // failed check or an unknown hash sets -1, which makes invoke return null.
            switch (key.hashCode()) {
                case -1930334554:
                    if (key.equals(decryptText(View.combineMeasuredStates(0, 0) - 1356273563, (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 51817), "", "", "").intern())) {
                        action = 7;
                        break;
                    }
                    action = -1;
                    break;
                case -1826216039: {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (key.equals(decryptText(1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), "", "", "").intern())) {
                        action = 12;
                        break;
                    }
                    action = -1;
                    break;
                }
                case -994397843:
                    if (key.equals(decryptText(View.MeasureSpec.getSize(0), (char) (View.resolveSizeAndState(0, 0, 0) + 31205), "", "", "").intern())) {
                        action = 6;
                        break;
                    }
                    action = -1;
                    break;
                case -941967812:
                    if (key.equals(decodeDigraphs((byte) (TextUtils.indexOf("", '0', 0, 0) + 67), "", (ViewConfiguration.getEdgeSlop() >> 16) + 18).intern())) {
                        // For this name the action depends on the parity of base + 125: with base
                        // 1, 126 is even and gives 3 (setDepth), while an even base gives an odd
                        // sum and selects 2 (setEnabled).
                        int next = base + 125;
                        index = next % 128;
                        action = next % 2 != 0 ? 2 : 3;
                        break;
                    }
                    action = -1;
                    break;
                case -770599694:
                    if (key.equals(decryptText(ImageFormat.getBitsPerPixel(0) - 1547292015, (char) (KeyEvent.normalizeMetaState(0) + 59611), "", "", "").intern())) {
                        action = 0;
                        break;
                    }
                    action = -1;
                    break;
                case -235079533: {
                    int green = Color.green(0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (key.equals(decryptText(green, (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 62211), "", "", "").intern())) {
                        // With base 1, base + 11 is 12, which is even and selects 10 (boolean
                        // setLimit); an odd sum selects 78, which has no case, so invoke returns
                        // null.
                        int counter = base;
                        int next = counter + 11;
                        index = next % 128;
                        action = next % 2 != 0 ? 78 : 10;
                        counter += 37;
                        index = counter % 128;
                        break;
                    }
                    action = -1;
                    break;
                }
                case -213689933:
                    if (key.equals(decryptText(MotionEvent.axisFromString("") - 209901545, (char) View.resolveSize(0, 0), "", "", "").intern())) {
                        action = 5;
                        break;
                    }
                    action = -1;
                    break;
                case 94094958:
                    if (key.equals(decryptText(View.getDefaultSize(0, 0) + 1392090978, (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 34931), "", "", "").intern())) {
                        action = 15;
                        break;
                    }
                    action = -1;
                    break;
                case 841006591:
                    if (key.equals(decodeDigraphs((byte) (94 - ExpandableListView.getPackedPositionType(0L)), "", (ViewConfiguration.getLongPressTimeout() >> 16) + 25).intern())) {
                        action = 8;
                        break;
                    }
                    action = -1;
                    break;
                case 902024524:
                    if (key.equals(decryptText(ViewConfiguration.getTouchSlop() >> 8, (char) View.MeasureSpec.makeMeasureSpec(0, 0), "", "", "").intern())) {
                        action = 13;
                        break;
                    }
                    action = -1;
                    break;
                case 923334616:
                    if (key.equals(decryptText(1748886194 - Color.rgb(0, 0, 0), (char) (Color.green(0) + 11841), "", "", "").intern())) {
                        action = 14;
                        break;
                    }
                    action = -1;
                    break;
                case 1080975014:
                    if (key.equals(decryptText(android.os.Process.myTid() >> 22, (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), "", "", "").intern())) {
                        action = 9;
                        break;
                    }
                    action = -1;
                    break;
                case 1083215325: {
                    byte shift = (byte) (116 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (key.equals(decodeDigraphs(shift, "", (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 15).intern())) {
                        action = 11;
                        break;
                    }
                    action = -1;
                    break;
                }
                case 1202614773:
                    if (key.equals(decodeDigraphs((byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 40), "", android.os.Process.getGidForName("") + 22).intern())) {
                        action = 2;
                        break;
                    }
                    action = -1;
                    break;
                case 1689765750:
                    if (key.equals(decodeDigraphs((byte) (Color.red(0) + 77), "", (android.os.Process.myPid() >> 22) + 28).intern())) {
                        // With base 1, base + 107 is 108 and selects 4 (setPadding); an odd sum
                        // selects 3 (setDepth).
                        int next = base + 107;
                        index = next % 128;
                        action = next % 2 != 0 ? 3 : 4;
                        break;
                    }
                    action = -1;
                    break;
                case 1766229249:
                    if (key.equals(decodeDigraphs((byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 18), "", 26 - KeyEvent.getDeadChar(0, 0)).intern())) {
                        // This match changes only the shared counter, so action keeps its starting
                        // value of 1.
                        base = (index + 99) % 128;
                        break;
                    }
                    action = -1;
                    break;
                default:
                    action = -1;
                    break;
            }
            // Every action reads only the first argument, and the class passed to getArg fixes
            // which setter overload gets the value.
            switch (action) {
                case 0:
                    owner.engine.setLimit(getArg(params, 0, Integer.class).intValue());
                    return this;
                case 1:
                    owner.engine.setScale(getArg(params, 0, Integer.class).intValue());
                    return this;
                case 2:
                    owner.engine.setEnabled(getArg(params, 0, Boolean.class).booleanValue());
                    return this;
                case 3:
                    owner.engine.setDepth(getArg(params, 0, Integer.class).intValue());
                    return this;
                case 4:
                    owner.engine.setPadding(getArg(params, 0, Integer.class).intValue());
                    return this;
                case 5:
                    owner.engine.setOffset(getArg(params, 0, Boolean.class).booleanValue());
                    return this;
                case 6:
                    owner.engine.setCount(getArg(params, 0, Integer.class).intValue());
                    return this;
                case 7:
                    owner.engine.setActive(getArg(params, 0, Boolean.class).booleanValue());
                    return this;
                case 8:
                    owner.engine.setSize(getArg(params, 0, Integer.class).intValue());
                    return this;
                case 9:
                    owner.engine.setVisible(getArg(params, 0, Boolean.class).booleanValue());
                    return this;
                case 10:
                    // Uses the same setLimit name as actions 0 and 14, but the Boolean argument
                    // picks another overload.
                    owner.engine.setLimit(getArg(params, 0, Boolean.class).booleanValue());
                    return this;
                case 11: {
                    // Actions 11 to 13 route Class arguments to the router, not to the engine.
                    navigator.setType(getArg(params, 0, Class.class));
                    index = (base + 45) % 128;
                    return this;
                }
                case 12:
                    navigator.addType(getArg(params, 0, Class.class));
                    return this;
                case 13:
                    navigator.setBaseType(getArg(params, 0, Class.class));
                    return this;
                case 14: {
                    // One evaluator is given to both the router and the engine, so the built
                    // PageState and the engine see the same object.
                    Evaluator2 evaluator = getArg(params, 0, Evaluator2.class);
                    navigator.addEvaluator(evaluator);
                    owner.engine.setLimit(evaluator);
                    return this;
                }
                case 15: {
                    index = (base + 65) % 128;
                    // After this, getState returns the built state and the owner is ready for
                    // open.
                    owner.state = navigator.build();
                    ElementController result = owner;
                    int next = index + 35;
                    base = next % 128;
                    if (next % 2 != 0) {
                        // The controller, not the handler, is returned here, so chaining ends at
                        // this call.
                        return result;
                    }
                    Objects.requireNonNull(null);
                    throw null;
                }
                default:
                    // Unknown or unconfirmed names return null instead of the handler, so the next
                    // call in a chain receives null.
                    return null;
            }
        }
    }
}
