/*
 * Represents an array literal in the expression tree. The constructor copies a list of child nodes
 * into a fixed array. evaluate walks that array in order, takes each child's value and wraps the
 * collected values, as an ArrayList, in a ValueWrapper. equals and hashCode go by the element
 * array's contents. toString places the formatted elements between two strings built by
 * decodeChars, which keeps its loop counter in AudioConfig's static fields and so runs only while
 * holding AudioConfig.lock. The static counters are shared by every instance and are rewritten as
 * the methods run.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayNode extends Node2 {
    // Parity counters that select the branches taken below.
    public static int branchState;
    public static int branchSeed = 1;
    public static char[] symbols = {'-', '.'};
    /**
     * Fixed in length at construction, and its order is what equals, hashCode and evaluate all
     * rely on.
     */
    public Node2[] elements;

    public ArrayNode(List<Node2> elements, Owner2 owner) {
        super(owner);
        // Sizing the array to the list means toArray fills this array in place, so the node keeps
        // its own array and later changes to the caller's list do not reach it.
        this.elements = new Node2[elements.size()];
        elements.toArray(this.elements);
    }

    @Override
    public final boolean equals(Object object) {
        branchState = (branchSeed + 25) % 128;
        if (this == object) {
            return true;
        }
        if (object != null && ArrayNode.class == object.getClass()) {
            ArrayNode that = (ArrayNode) object;
            // Arrays.equals compares position by position with each Node2's equals, so the same
            // children in a different order are not equal.
            boolean equals = Arrays.equals(this.elements, that.elements);
            branchState = (branchSeed + 111) % 128;
            return equals;
        }
        int step = branchState + 67;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            return false;
        }
        throw null;
    }

    @Override
    public final int hashCode() {
        int step = branchSeed + 17;
        branchState = step % 128;
        // Arrays.hashCode folds the element hashes in order, which matches the order-sensitive
        // rule in equals.
        int hashCode = Arrays.hashCode(this.elements);
        if (step % 2 == 0) {
            int check = branchSeed + 37;
            branchState = check % 128;
            if (check % 2 == 0) {
                return hashCode;
            }
        }
        throw null;
    }

    @Override
    public final String toString() {
        StringBuilder arrayNodeBuilder = new StringBuilder();
        // The prefix is decoded with reverse set to true and the suffix with it set to false, so
        // only the prefix goes through the reversal step in decodeChars.
        String result = arrayNodeBuilder.append(decodeChars(true, new int[0], "").intern()).append(format(this.elements)).append(decodeChars(false, new int[0], "").intern()).toString();
        int step = branchState + 101;
        branchSeed = step % 128;
        if (step % 2 == 0) {
            int trap = 72 / 0;
        }
        return result;
    }

    @Override
    public final ValueWrapper evaluate(Context2 context, Environment environment) {
        // An empty element array yields an empty list, which is still wrapped and returned.
        ArrayList<Object> values = new ArrayList<>();
        Node2[] elements = this.elements;
        int index = 0;
        while (index < elements.length) {
            int step = branchState + 73;
            branchSeed = step % 128;
            if (step % 2 == 0) {
                values.add(elements[index].evaluate(context, environment).getValue());
                index += 70;
            } else {
                // Every child gets the same context and environment, so anything an earlier
                // element writes into the context (as PropertyNode.evaluate does) is visible to
                // the later ones.
                values.add(elements[index].evaluate(context, environment).getValue());
                index++;
            }
            branchSeed = (branchState + 27) % 128;
        }
        ValueWrapper result = new ValueWrapper(values);
        branchSeed = (branchState + 93) % 128;
        return result;
    }

    // The int array holds start, length, subtrahend and rotation, in that order.
    public static String decodeChars(boolean reverse, int[] uuid, String encoded) {
        byte[] bits;
        try {
            bits = encoded.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException exception) {
            throw rethrow(exception);
        }
        // The loop counter is the static AudioConfig.index, so concurrent decodes must be
        // serialized on this lock or they would overwrite each other's position.
        synchronized (AudioConfig.lock) {
            int start = uuid[0];
            int uuidLength1 = uuid[1];
            int offset = uuid[2];
            int fingerprint = uuid[3];
            char[] alphabet = ArrayNode.symbols;
            char[] result = new char[uuidLength1];
            // start plus length must stay within symbols, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(alphabet, start, result, 0, uuidLength1);
            if (bits != null) {
                char[] chars = new char[uuidLength1];
                char previousChar = 0;
                // Each output char is twice the table char, plus one where the byte is 1, minus
                // the previous output char. For example, table char 10 with byte 1 and previous 5
                // gives 20 + 1 - 5 = 16. encoded must therefore supply at least length bytes.
                for (AudioConfig.index = 0; AudioConfig.index < uuidLength1; AudioConfig.index++) {
                    int i = AudioConfig.index;
                    if (bits[i] == 1) {
                        chars[i] = (char) ((result[i] << 1) + 1 - previousChar);
                    } else {
                        chars[i] = (char) ((result[i] << 1) - previousChar);
                    }
                    previousChar = chars[i];
                }
                result = chars;
            }
            // Rotates left by the rotation count. With length 5 and rotation 2, chars 2..4 move to
            // 0..2 and chars 0..1 move to 3..4.
            if (fingerprint > 0) {
                char[] chars = new char[uuidLength1];
                System.arraycopy(result, 0, chars, 0, uuidLength1);
                int na = uuidLength1 - fingerprint;
                System.arraycopy(chars, 0, result, na, fingerprint);
                System.arraycopy(chars, fingerprint, result, 0, na);
            }
            if (reverse) {
                char[] chars = new char[uuidLength1];
                for (AudioConfig.index = 0; AudioConfig.index < uuidLength1; AudioConfig.index++) {
                    chars[AudioConfig.index] = result[uuidLength1 - AudioConfig.index - 1];
                }
                result = chars;
            }
            // Subtracts the subtrahend from every char after the rotation and reversal, so for
            // example 100 with subtrahend 3 becomes 97.
            if (offset > 0) {
                for (AudioConfig.index = 0; AudioConfig.index < uuidLength1; AudioConfig.index++) {
                    result[AudioConfig.index] = (char) (result[AudioConfig.index] - uuid[2]);
                }
            }
            return new String(result);
        }
    }

    /**
     * Generic erasure lets a checked exception leave without being declared. The RuntimeException
     * return type lets callers write throw rethrow(e), so the compiler treats the statement as
     * terminating.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
