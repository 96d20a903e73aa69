/*
 * Checks custom mediation revenue and, when it passes, sends it as one JSON event through the
 * shared EventSender on a background executor. The constructor registers an ActivityCallbacks with
 * LifecycleTracker, so each destroyed activity later runs a ReportTask against this reporter.
 * reportRevenue sets the active flag after a send, and that ReportTask reads the flag, sends its
 * own event and clears it. The static accessors, buildRevenueJson and networkName all move the
 * static counters sequenceCounter and sequenceIndex. The two decoders instead synchronize on lock
 * objects whose static fields serve as their loop state.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;

import java.util.Collections;

import org.json.JSONObject;

public final class RevenueReporter {
    // Rolling counters updated on most calls
    public static int sequenceCounter;
    /**
     * sequenceIndex starts at 1 and sequenceCounter at 0, and every update takes a non-negative
     * sum modulo 128, so both stay within 0..127.
     */
    public static int sequenceIndex = 1;
    /**
     * Written by the background send task and by ReportTask, so it is read and cleared on threads
     * other than the caller of reportRevenue.
     */
    public boolean active;
    /**
     * Background tasks reach this sender only through getSender, which also advances the counters.
     */
    public final EventSender sender;

    public RevenueReporter(EventSender sender) {
        this.sender = sender;
        // The callback keeps a reference back to this instance, so every reporter built here is
        // tied to the lifecycle tracker for as long as that registration lasts.
        ActivityCallbacks callbacks = new ActivityCallbacks(this);
        LifecycleTracker.getInstance().addCallbacks(callbacks);
    }

    /**
     * Checks run in this order: null revenue, negative revenue, a missing network name, then ad
     * type. Null revenue is rejected without a log, and negative revenue is rejected with a logged
     * notice. Only when isValidToReport ends true is the send task queued.
     */
    public final void reportRevenue(@NonNull final ISAdQualityCustomMediationRevenue revenue) {
        sequenceCounter = (sequenceIndex + 33) % 128;
        boolean isValidToReport;
        if (revenue == null) {
            isValidToReport = false;
        } else if (revenue.getRevenue() < 0.0) {
            AdQualityLogger.logNotice(decodeTea("", (ViewConfiguration.getEdgeSlop() >> 16) + 32).intern(),
                    decodeTea("", 67 - (ViewConfiguration.getScrollBarSize() >> 8)).intern());
            isValidToReport = false;
        } else {
            ISAdQualityMediationNetwork mediationNetwork = revenue.getMediationNetwork();
            int next = sequenceCounter + 123;
            sequenceIndex = next % 128;
            if (next % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
            boolean hasNetworkName;
            // TextUtils.isEmpty counts a null name as missing, and so does the empty string that
            // networkName returns for a null or unlisted network.
            if (mediationNetwork != null && !TextUtils.isEmpty(networkName(mediationNetwork))) {
                sequenceCounter = (sequenceIndex + 119) % 128;
                hasNetworkName = true;
            } else {
                sequenceCounter = (sequenceIndex + 19) % 128;
                hasNetworkName = false;
            }
            // The branch taken depends on the parity of sequenceCounter + 67. The odd branch logs
            // and rejects, while the even branch logs a notice but still sets isValidToReport to
            // true.
            if (!hasNetworkName) {
                int check = sequenceCounter + 67;
                sequenceIndex = check % 128;
                if (check % 2 != 0) {
                    float minVolume = AudioTrack.getMinVolume();
                    AdQualityLogger.logNotice(decodeTea("",
                                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 32).intern(),
                            decodeXor("", -1 - MotionEvent.axisFromString("")).intern());
                    isValidToReport = false;
                } else {
                    float minVolume = AudioTrack.getMinVolume();
                    AdQualityLogger.logNotice(decodeTea("",
                                    97 >>> (minVolume > 2.0F ? 1 : minVolume == 2.0F ? 0 : -1)).intern(),
                            decodeXor("", -1 >>> MotionEvent.axisFromString("")).intern());
                    isValidToReport = true;
                }
            } else {
                final ISAdQualityAdType adType = revenue.getAdType();
                boolean supportedAdType;
                // Interstitial and video pass the first test, and rewarded video and rewarded pass
                // the second. Any other value, null included, leaves supportedAdType false.
                if (adType != ISAdQualityAdType.INTERSTITIAL && adType != ISAdQualityAdType.VIDEO) {
                    int check = sequenceCounter + 65;
                    int index = sequenceIndex = check % 128;
                    if (adType != ISAdQualityAdType.REWARDED_VIDEO && adType != ISAdQualityAdType.REWARDED) {
                        int nextCheck = index + 71;
                        sequenceCounter = nextCheck % 128;
                        if (nextCheck % 2 != 0) {
                            throw new ArithmeticException("/ by zero");
                        }
                        supportedAdType = false;
                    } else {
                        supportedAdType = true;
                    }
                } else {
                    supportedAdType = true;
                }
                if (!supportedAdType) {
                    int check = sequenceIndex + 37;
                    sequenceCounter = check % 128;
                    String message;
                    int defaultSize;
                    if (check % 2 != 0) {
                        message = decodeTea("", 84 >>> TextUtils.indexOf("", "", 0, 1)).intern();
                        defaultSize = View.getDefaultSize(1, 0);
                    } else {
                        message = decodeTea("", TextUtils.indexOf("", "", 0, 0) + 32).intern();
                        defaultSize = View.getDefaultSize(0, 0);
                    }
                    // With a zero measure spec, View.getDefaultSize returns its first argument, so
                    // defaultSize is 1 on the odd branch and 0 on the even branch.
                    AdQualityLogger.logNotice(message, decodeXor("", defaultSize).intern());
                    isValidToReport = false;
                } else {
                    isValidToReport = true;
                }
            }
        }
        // The anonymous task captures this reporter and the revenue, so the JSON is built and sent
        // on the executor thread, not the caller's.
        if (isValidToReport) {
            final RevenueReporter reporter = this;
            BackgroundTask task = new BackgroundTask() {
                public static byte[] encodedBytes = {};

                @Override
                public final void doWork() {
                    EventSender eventSender = RevenueReporter.getSender(reporter);
                    byte key = (byte) (View.MeasureSpec.getMode(0) + 4);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    short offset = (short) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 14);
                    int start = TextUtils.indexOf("", "", 0) - 438275069;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int lengthCode = -108 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    float length = PointF.length(0.0F, 0.0F);
                    int firstChar = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1550284789;
                    String decoded;
                    // Decodes the event name from delta-encoded bytes
                    synchronized (DeltaDecodeState.lock) {
                        StringBuilder builder = new StringBuilder();
                        // When lengthCode + 107 is -1, the count is read from the first table byte
                        // plus 107, and fromTable moves the read start one place further.
                        int count = lengthCode + 107;
                        int fromTable;
                        if (count == -1) {
                            fromTable = 1;
                        } else {
                            fromTable = 0;
                        }
                        if (fromTable != 0) {
                            count = (byte) (encodedBytes[start + 438275069] + 107);
                        }
                        if (count > 0) {
                            DeltaDecodeState.position = start + count - 2 + 438275069 + fromTable;
                            DeltaDecodeState.key = key;
                            builder.append(DeltaDecodeState.current = (char) (firstChar - 1550284680));
                            DeltaDecodeState.previous = DeltaDecodeState.current;
                            DeltaDecodeState.count = 1;
                            // Characters after the first are read backwards from position. Each
                            // one adds ((byte + offset) XOR key) to the previous char, so every
                            // byte stores a difference from the character before it.
                            while (DeltaDecodeState.count < count) {
                                byte value = encodedBytes[DeltaDecodeState.position--];
                                builder.append(DeltaDecodeState.current = (char) (DeltaDecodeState.previous + ((byte) (value + offset) ^ DeltaDecodeState.key)));
                                DeltaDecodeState.previous = DeltaDecodeState.current;
                                DeltaDecodeState.count++;
                            }
                        }
                        decoded = builder.toString();
                    }
                    String eventName = decoded.intern();
                    ISAdQualityCustomMediationRevenue currentRevenue = revenue;
                    int check = RevenueReporter.sequenceIndex + 27;
                    RevenueReporter.sequenceCounter = check % 128;
                    boolean oddCheck = check % 2 != 0;
                    // buildRevenueJson runs before the parity check and moves sequenceCounter
                    // itself, so the next check reads the counter after that update.
                    JSONObject json = RevenueReporter.buildRevenueJson(currentRevenue);
                    if (oddCheck) {
                        throw new ArithmeticException("/ by zero");
                    }
                    int nextCheck = RevenueReporter.sequenceIndex + 7;
                    RevenueReporter.sequenceCounter = nextCheck % 128;
                    if (nextCheck % 2 == 0) {
                        // The JSON goes out as a one-element list. The reporter is marked active
                        // only after sendEvents returns, so a send that throws leaves the flag as
                        // it was.
                        eventSender.sendEvents(eventName, Collections.singletonList(json));
                        RevenueReporter.setActive(reporter, true);
                        return;
                    }
                    throw new NullPointerException();
                }
            };
            // The task is handed to the ExecutorProvider's executor, so reportRevenue returns
            // before the event is sent.
            CallResults.runOn(task, ExecutorProvider.getInstance().getExecutor());
            sequenceCounter = (sequenceIndex + 117) % 128;
        }
        // This check runs on every path, valid or not: an odd sequenceCounter + 9 returns
        // normally, and an even one throws ArithmeticException.
        int check = sequenceCounter + 9;
        sequenceIndex = check % 128;
        if (check % 2 != 0) {
            return;
        }
        throw new ArithmeticException("/ by zero");
    }

    /**
     * Returns the sender only when sequenceCounter + 17 is odd. For example, a counter of 0 gives
     * 17, so the sender is returned and sequenceIndex becomes 17.
     */
    public static EventSender getSender(RevenueReporter reporter) {
        int next = sequenceCounter + 17;
        sequenceIndex = next % 128;
        boolean odd = next % 2 != 0;
        EventSender eventSender = reporter.sender;
        if (odd) {
            return eventSender;
        }
        throw new NullPointerException();
    }

    /**
     * Uses the same parity gate as getSender, with 13 added: a counter of 4 gives 17, so the flag
     * is returned and sequenceIndex becomes 17.
     */
    public static boolean isActive(RevenueReporter reporter) {
        int next = sequenceCounter + 13;
        sequenceIndex = next % 128;
        boolean odd = next % 2 != 0;
        boolean isActive = reporter.active;
        if (odd) {
            return isActive;
        }
        throw new NullPointerException();
    }

    /**
     * Writes the flag every time and returns the value passed in. Both updates read the same saved
     * counter, so the second one overwrites the first.
     */
    public static boolean setActive(RevenueReporter reporter, boolean active) {
        int counter = sequenceCounter;
        sequenceIndex = (counter + 89) % 128;
        reporter.active = active;
        sequenceIndex = (counter + 119) % 128;
        return active;
    }

    /**
     * revenue must be non-null because getRevenue is called on it directly. A null network becomes
     * an empty name through networkName.
     */
    public static JSONObject buildRevenueJson(ISAdQualityCustomMediationRevenue revenue) {
        RevenueJsonBuilder builder = new RevenueJsonBuilder();
        builder.setCustom(true);
        builder.setRevenue(revenue.getRevenue());
        builder.setMediationNetwork(networkName(revenue.getMediationNetwork()));
        builder.setPlacement(revenue.getPlacement());
        JSONObject json = builder.build();
        sequenceCounter = (sequenceIndex + 37) % 128;
        return json;
    }

    /**
     * Compares against eight network constants in turn, and each maps to a string from decodeTea
     * or decodeXor. A null or unlisted network falls through to the empty string. An even
     * sequenceCounter + 103 throws before any comparison is made.
     */
    public static String networkName(ISAdQualityMediationNetwork network) {
        int counter = sequenceCounter;
        int next = counter + 103;
        int index = next % 128;
        sequenceIndex = index;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        if (network == ISAdQualityMediationNetwork.ADMOB) {
            return decodeTea("", 5 - KeyEvent.getDeadChar(0, 0)).intern();
        }
        if (network == ISAdQualityMediationNetwork.DT_FAIR_BID) {
            return decodeTea("", 7 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern();
        }
        if (network == ISAdQualityMediationNetwork.HELIUM) {
            return decodeXor("", ViewConfiguration.getScrollBarFadeDuration() >> 16).intern();
        }
        if (network == ISAdQualityMediationNetwork.LEVEL_PLAY) {
            // index already holds (sequenceCounter + 103) % 128, and adding 19 decides which
            // length argument is passed to decodeTea.
            index += 19;
            sequenceCounter = index % 128;
            return decodeTea(
                    "",
                    index % 2 != 0
                            ? 36 >>> AndroidCharacter.getMirror('\u0011')
                            : 58 - AndroidCharacter.getMirror('0')).intern();
        }
        if (network == ISAdQualityMediationNetwork.MAX) {
            // Both parity branches make the same call, so the returned name does not depend on the
            // counter; only sequenceIndex changes.
            counter += 31;
            sequenceIndex = counter % 128;
            if (counter % 2 == 0) {
                return decodeXor("", TextUtils.getOffsetAfter("", 0)).intern();
            }
            return decodeXor("", TextUtils.getOffsetAfter("", 0)).intern();
        }
        if (network == ISAdQualityMediationNetwork.UNITY) {
            return decodeTea("", TextUtils.lastIndexOf("", '0', 0, 0) + 9).intern();
        }
        if (network == ISAdQualityMediationNetwork.SELF_MEDIATED) {
            String name = decodeXor("", Color.blue(0)).intern();
            int check = sequenceIndex + 69;
            sequenceCounter = check % 128;
            if (check % 2 == 0) {
                return name;
            }
            throw new NullPointerException();
        }
        if (network == ISAdQualityMediationNetwork.OTHER) {
            String name = decodeXor("", TextUtils.indexOf("", '0') + 1).intern();
            sequenceIndex = (sequenceCounter + 111) % 128;
            return name;
        }
        return "";
    }

    // Decodes an obfuscated string with a TEA-style block cipher
    public static String decodeTea(String arg, int length) {
        // Input chars are processed in pairs. Each pair goes through 16 rounds in which each char
        // is reduced by a mix of the other char and a round key that drops by 40503 per round,
        // with char arithmetic wrapping at 16 bits. Only the first length chars of the output are
        // returned, so length must not exceed the input length.
        char[] inputChars = arg.toCharArray();
        synchronized (DecodeLock.lock) {
            char[] output = new char[inputChars.length];
            // DecodeLock.count is a shared static cursor that ReportTask also uses, so the
            // synchronized block keeps concurrent callers from advancing each other's position.
            DecodeLock.count = 0;
            char[] tempBuffer = new char[2];
            while (DecodeLock.count < inputChars.length) {
                int position = DecodeLock.count;
                tempBuffer[0] = inputChars[position];
                tempBuffer[1] = inputChars[position + 1];
                int roundKey = 58224;
                for (int r = 0; r < 16; r++) {
                    tempBuffer[1] -= (tempBuffer[0] + roundKey) ^ ((tempBuffer[0] << 4) + 10770) ^ ((tempBuffer[0] >>> 5) + 31914);
                    tempBuffer[0] -= (tempBuffer[1] + roundKey) ^ ((tempBuffer[1] << 4) + 44698) ^ ((tempBuffer[1] >>> 5) + 52708);
                    roundKey -= 40503;
                }
                position = DecodeLock.count;
                output[position] = tempBuffer[0];
                output[position + 1] = tempBuffer[1];
                DecodeLock.count = position + 2;
            }
            return new String(output, 0, length);
        }
    }

    // Decodes an obfuscated string with a position-keyed XOR; the first four chars are the key
    public static String decodeXor(String arg, int key) {
        char[] inputArray = arg.toCharArray();
        synchronized (CharShuffler.lock) {
            // The chars are first rearranged by CharShuffler with the same long constant and the
            // given key, and the XOR pass then starts after the four leading chars.
            char[] shuffled = CharShuffler.shuffleChars(8287102016377697594L, inputArray, key);
            CharShuffler.cursor = 4;
            while (CharShuffler.cursor < shuffled.length) {
                CharShuffler.index = CharShuffler.cursor - 4;
                int position = CharShuffler.cursor;
                // Each char from index 4 on is XORed with the leading char at position % 4 and
                // with (position - 4) times the constant, truncated to a char. For example,
                // position 5 uses leading char 1 and multiplier 1.
                shuffled[position] = (char) (int) (shuffled[position] ^ shuffled[position % 4] ^ CharShuffler.index * 8287102016377697594L);
                CharShuffler.cursor++;
            }
            // The four leading chars are dropped from the result, so the input must be at least
            // four chars long.
            return new String(shuffled, 4, shuffled.length - 4);
        }
    }
}
