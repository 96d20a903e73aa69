/*
 * Runs one block through a Feistel network on two 32-bit halves, using a round-key array and four
 * 256-entry tables. Decryption runs the same rounds with the round-key array reversed in place and
 * then restores it.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class BlowfishCipher {
    public static void encryptBlock(
            int neuL, int neuR, boolean encrypt,
            int iterations, int[] S_Boxes, int[][] S_Boxes2,
            int[] cipherResult
    ) {
        // The reversal modifies the caller's array until the restore below, so another thread
        // sharing the array must not read it meanwhile.
        if (!encrypt) {
            reverseArray(S_Boxes);
        }

        for (int i = 0; i < iterations; i++) {
            neuL ^= S_Boxes[i];
            // a comes from an unsigned shift, so it stays within 0..255 like b, c and d, and
            // indexes the four tables safely.
            int a = ((neuL >>> 24));
            int b = ((neuL >>> 16) & 0xff);
            int c = ((neuL >>> 8) & 0xff);
            int d = (neuL & 0xff);
            int y = ((S_Boxes2[0][a] + S_Boxes2[1][b]) ^ S_Boxes2[2][c]) + S_Boxes2[3][d];
            y ^= neuR;
            neuR = neuL;
            neuL = y;
        }

        // Assumes S_Boxes.length is iterations + 2, so the two entries not used as round keys
        // whiten the halves.
        neuL ^= S_Boxes[S_Boxes.length - 2];
        neuR ^= S_Boxes[S_Boxes.length - 1];

        if (!encrypt) {
            reverseArray(S_Boxes);
        }

        // The halves are written out swapped, undoing the last round's swap.
        cipherResult[0] = neuR;
        cipherResult[1] = neuL;
    }

    public static void reverseArray(int[] S_Boxes) {
        for (int i = 0; i < S_Boxes.length / 2; i++) {
            int a = S_Boxes[i];
            S_Boxes[i] = S_Boxes[(S_Boxes.length - i) - 1];
            S_Boxes[(S_Boxes.length - i) - 1] = a;
        }
    }
}
