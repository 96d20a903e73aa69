/*
 * Runs SegmentStore initialization for the store held by the owning DelayedPostListener; if that
 * throws, it logs a warning through PersistenceService and calls SegmentStore.handleInitFailure.
 * The static decode rebuilds text from a slice of keyTable chosen by indexArray, which must hold
 * at least four ints: start, length, offset and rotation count. All of its loops share
 * DecoderState.position under DecoderState.LOCK.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.io.UnsupportedEncodingException;

public final class InitTask extends TaskBase {

    public DelayedPostListener owner;
    public static char[] keyTable = {};

    public InitTask(DelayedPostListener owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() throws UnsupportedEncodingException {
        try {
            SegmentStore.initialize(this.owner.segmentStore);
        } catch (Throwable t) {
            String tag = decode(false, new int[]{}, "").intern();
            String tossableObject = decode(false, new int[]{}, "").intern();
            PersistenceService.logThrowableWarn(tag, tossableObject, t);
            SegmentStore.handleInitFailure(this.owner.segmentStore);
        }

    }

    // Decodes an obfuscated string constant from the key table.
    public static String decode(boolean positive, int[] indexArray, String strToDecode) throws UnsupportedEncodingException {
        byte[] compareNums = strToDecode.getBytes("");
        String result;
        synchronized (DecoderState.LOCK) {
            int startInd = indexArray[0];
            int numLetters = indexArray[1];
            int offset = indexArray[2];
            int xor = indexArray[3];
            char[] keys = keyTable;
            char[] numChars = new char[numLetters];
            System.arraycopy(keys, startInd, numChars, 0, numLetters);
            if (compareNums != null) {
                char[] strToDecodeInd = new char[numLetters];
                DecoderState.position = 0;
                char previous = 0;
                while (true) {
                    int i = DecoderState.position;
                    if (i >= numLetters) {
                        break;
                    }
                    // Each char is rebuilt from the previous output: twice the key char, plus one
                    // where the matching byte equals 1, minus the previous result, so the bytes
                    // must cover numLetters. For example, key chars 3 and 5 with bytes 1 and 0
                    // give 7, then 3.
                    if (compareNums[i] == 1) {
                        strToDecodeInd[i] = (char) ((numChars[i] * 2) + 1 - previous);
                    } else {
                        strToDecodeInd[i] = (char) ((numChars[i] * 2) - previous);
                    }
                    previous = strToDecodeInd[i];
                    DecoderState.position = i + 1;
                }
                numChars = strToDecodeInd;
            }

            // Rotates left by xor positions, which requires xor to be at most numLetters; with
            // length 5 and xor 2, abcde becomes cdeab.
            if (xor > 0) {
                char[] characters = new char[numLetters];
                System.arraycopy(numChars, 0, characters, 0, numLetters);
                System.arraycopy(characters, 0, numChars, numLetters - xor, xor);
                System.arraycopy(characters, xor, numChars, 0, numLetters - xor);
            }
            // When positive is true, the order is reversed after rotation, so cdeab becomes baedc.
            if (positive) {
                char[] ret = new char[numLetters];
                DecoderState.position = 0;
                while (true) {
                    int i = DecoderState.position;
                    if (i >= numLetters) {
                        break;
                    }
                    ret[i] = numChars[(numLetters - i) - 1];
                    DecoderState.position = i + 1;
                }
                numChars = ret;
            }

            // Each char is lowered by the offset; char arithmetic wraps, so a char below the
            // offset ends up near 65535.
            if (offset > 0) {
                DecoderState.position = 0;
                while (true) {
                    int i = DecoderState.position;
                    if (i >= numLetters) {
                        break;
                    }
                    numChars[i] = (char) (((int) numChars[i]) - indexArray[2]);
                    DecoderState.position = i + 1;
                }
            }

            result = new String(numChars);
        }
        return result;
    }
}
