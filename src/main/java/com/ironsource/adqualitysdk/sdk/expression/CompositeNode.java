/*
 * Groups a sequence of operations into one. The constructor copies the list into children,
 * evaluate runs the children in order within one nested scope, and toString joins each child's
 * text between a decoded opening, a per-child prefix and suffix, and a closing piece. Every text
 * piece comes from decodeString, which reads bytes from encoded under ScratchState.lock and keeps
 * its working values in ScratchState's shared fields. The static cursor and sequence counters are
 * shared by all instances and all calls; each step adds a constant and reduces the sum mod 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Objects;

public final class CompositeNode extends Operation {
    /**
     * Set once at construction and held in a separate array, so later changes to the list passed
     * in do not reach this node.
     */
    public Operation[] children;
    public static int cursor = 1;
    public static int sequence;
    public static byte[] encoded = {-89, 40, -87, 114, 114, 114, -90, -90};

    public CompositeNode(List<Operation> ops) {
        // The array is sized to the list, so toArray fills this array in place.
        this.children = new Operation[ops.size()];
        ops.toArray(this.children);
    }

    // Decodes a string from encoded, each character relative to the previous one.
    public static String decodeString(byte keyByte, short shift, int offset, int lengthBase, int firstChar) {
        synchronized (ScratchState.lock) {
            StringBuilder res = new StringBuilder();
            // A length of -1 means the real length is the byte stored at the start of the run.
            // offset + 753621775 is the actual index into encoded.
            int dataLen = lengthBase + 91;
            int wrapped = dataLen == -1 ? 1 : 0;
            if (wrapped != 0) {
                dataLen = (byte) (encoded[offset + 753621775] + 91);
            }
            if (dataLen > 0) {
                // Bytes are read backwards from the end of the run, and wrapped steps past a
                // stored length byte. For example, a normalized offset of 0 with dataLen 3 and
                // wrapped 0 reads encoded[1] and then encoded[0].
                ScratchState.scratchIndex = offset + dataLen - 2 + 753621775 + wrapped;
                ScratchState.scratchByte = keyByte;
                // The first char comes from firstChar plus a constant and uses no byte from
                // encoded. So dataLen 1 yields one char, and dataLen 0 or less yields an empty
                // string.
                res.append(ScratchState.scratchCharA = (char) (firstChar + 690502842));
                ScratchState.scratchCharB = ScratchState.scratchCharA;
                ScratchState.scratchInt = 1;
                while (ScratchState.scratchInt < dataLen) {
                    byte decByte = encoded[ScratchState.scratchIndex--];
                    // Each byte is shifted with byte wraparound, XORed with keyByte and added to
                    // the previous char. Char arithmetic wraps modulo 65536.
                    res.append(ScratchState.scratchCharA = (char) (ScratchState.scratchCharB
                            + ((byte) (decByte + shift) ^ ScratchState.scratchByte)));
                    ScratchState.scratchCharB = ScratchState.scratchCharA;
                    ScratchState.scratchInt++;
                }
            }
            return res.toString();
        }
    }

    @Override
    public boolean equals(Object obj) {
        int start = cursor;
        int state = start + 119;
        int reduced = state % 128;
        sequence = reduced;
        int parity = state % 2;
        // Identity returns true before any field is read.
        if (this == obj) {
            reduced += 37;
            cursor = reduced % 128;
            int sameParity = reduced % 2;
            return true;
        }
        if (obj != null) {
            start += 9;
            sequence = start % 128;
            if (start % 2 != 0) {
                throw null;
            }
            // Only an object of exactly this runtime class goes on to compare its children.
            if (CompositeNode.class == obj.getClass()) {
                CompositeNode that = (CompositeNode) obj;
                Operation[] own = this.children;
                Operation[] others = that.children;
                if (own != null) {
                    return own.equals(others);
                }
                return others == null;
            }
        }
        int next = cursor + 123;
        sequence = next % 128;
        if (next % 2 == 0) {
            return false;
        }
        throw null;
    }

    @Override
    public int hashCode() {
        int start = sequence;
        int state = start + 83;
        cursor = state % 128;
        int parity = state % 2;
        Operation[] own = this.children;
        // A null children array hashes to 0, and otherwise the value comes from the array's
        // hashCode.
        if (own == null) {
            return 0;
        }
        start += 41;
        cursor = start % 128;
        if (start % 2 != 0) {
            return own.hashCode();
        }
        own.hashCode();
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        byte openKey = (byte) (KeyEvent.keyCodeFromString("") + 118);
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        short openShift = (short) ((packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) - 47);
        int openOffset = -753621775 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The opening piece is appended once, before any child.
        res.append(decodeString(openKey, openShift, openOffset,
                -93 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
                (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) - 690502720).intern());
        Operation[] cs = children;
        int n = cs.length;
        int state = sequence + 101;
        cursor = state % 128;
        int parity = state % 2;
        // Each child adds a decoded prefix, its own text and a decoded suffix. With no children,
        // only the opening and closing pieces remain.
        for (int i = 0; i < n; i++) {
            int step = cursor + 81;
            sequence = step % 128;
            int stepParity = step % 2;
            Operation c = cs[i];
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            byte prefixKey = (byte) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 73);
            short prefixShift = (short) (-40 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
            int prefixOffset = -753621774 - ImageFormat.getBitsPerPixel(0);
            float minVolume = AudioTrack.getMinVolume();
            res.append(decodeString(prefixKey, prefixShift, prefixOffset,
                    -92 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    TextUtils.lastIndexOf("", '0') - 690502809).intern());
            // Every element of children must be non-null, since its toString is called here.
            res.append(c.toString());
            byte suffixKey = (byte) (TextUtils.getOffsetBefore("", 0) - 15);
            short suffixShift = (short) (TextUtils.lastIndexOf("", '0', 0, 0) - 119);
            float suffixVolume = AudioTrack.getMinVolume();
            long suffixGroup = ExpandableListView.getPackedPositionForGroup(0);
            res.append(decodeString(suffixKey, suffixShift,
                    -753621769 - (suffixVolume > 0.0F ? 1 : suffixVolume == 0.0F ? 0 : -1),
                    -92 - (suffixGroup < 0L ? -1 : suffixGroup == 0L ? 0 : 1),
                    -690502832 - TextUtils.indexOf("", "")).intern());
        }
        byte closeKey = (byte) (-33 - Drawable.resolveOpacity(0, 0));
        short closeShift = (short) (-78 - Gravity.getAbsoluteGravity(0, 0));
        long closeTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The closing piece is appended after all children.
        return res.append(decodeString(closeKey, closeShift,
                (closeTimeout < 0L ? -1 : closeTimeout == 0L ? 0 : 1) - 753621769,
                (ViewConfiguration.getTouchSlop() >> 8) - 92,
                (ViewConfiguration.getEdgeSlop() >> 16) - 690502717).intern()).toString();
    }

    @Override
    public ValueWrapper evaluate(Scope scope, Environment environment) {
        // With no children the loop never runs, and this empty wrapper is returned.
        ValueWrapper result = new ValueWrapper(null);
        // Every child receives this same inner scope, built from the caller's scope.
        Scope innerScope = new Scope(scope);
        Operation[] cs = children;
        int n = cs.length;
        int state = sequence + 117;
        cursor = state % 128;
        int parity = state % 2;
        int i = 0;
        // Runs the children in order and stops as soon as one reports any of the three flags.
        while (i < n) {
            result = cs[i].evaluate(innerScope, environment);
            if (result.isEnabled()) {
                break;
            }
            int step = sequence + 103;
            cursor = step % 128;
            int stepParity = step % 2;
            if (result.isChecked() || result.isLocked()) {
                break;
            }
            i++;
            int next = cursor + 109;
            sequence = next % 128;
            int nextParity = next % 2;
        }
        // If no child reports a flag, the last child's result is returned.
        return result;
    }
}
