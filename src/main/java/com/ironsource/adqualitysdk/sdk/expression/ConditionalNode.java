/*
 * Represents an if-then-else step of the expression tree. evaluate resolves condition, turns it
 * into a boolean with asBoolean, and runs either whenTrue or, when present, whenFalse, handing the
 * chosen branch's ValueWrapper straight back to the caller. equals and hashCode compare and
 * combine the three child nodes field by field. toString joins the children with text fragments
 * produced by decodeString. Several methods also rewrite the static counters atomType and
 * getInitialState, so that state is shared by every instance and thread.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Node representing an if-then-else operation within the operation tree.
 * The condition is evaluated and one of the two branches is executed depending on the result.
 */
public final class ConditionalNode extends Operation {
    /**
     * Resolved on each evaluate call and dereferenced there without a check, so it must be
     * non-null before evaluate runs.
     */
    public Expression condition;
    /**
     * Runs when the condition is true and must be non-null for evaluate, although equals, hashCode
     * and toString accept null here.
     */
    public Operation whenTrue;
    /**
     * Optional branch; when null, toString leaves out everything after whenTrue.
     */
    public Operation whenFalse;
    /**
     * Static counters shared by all instances: methods add a constant to one and store the sum
     * modulo 128 in the other, so stored values stay within 0 to 127.
     */
    public static int atomType;
    public static int getInitialState = 1;

    /**
     * Stores the three references as given, with no copying and no null checks.
     */
    public ConditionalNode(Expression condition, Operation whenTrue, Operation whenFalse) {
        this.condition = condition;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    /**
     * Decodes an encoded string using two key strings and the given shift and mask.
     */
    public static String decodeString(int shift, char mask, String encoded, String keyA, String keyB) {
        char[] charArray2 = keyB.toCharArray();
        char[] charArray3 = keyA.toCharArray();
        char[] charArray = encoded.toCharArray();
        // The loop counter and running value live in static SyncLocks fields, so the lock keeps
        // concurrent calls from overwriting each other's progress.
        synchronized (SyncLocks.LOCK) {
            // The mask and shift adjustments below are applied to copies, leaving the converted
            // key arrays as they were.
            char[] cArr = (char[]) charArray3.clone();
            char[] cArr2 = (char[]) charArray2.clone();
            cArr[0] = (char) (cArr[0] ^ mask);
            cArr2[2] = (char) (cArr2[2] + shift);
            char[] cArr3 = new char[charArray.length];
            SyncLocks.count = 0;
            while (SyncLocks.count < charArray.length) {
                // The three indices rotate over four slots: for count 0 they are keyIndex 0, i 2
                // and i2 3, and for count 1 they are 1, 3 and 0.
                int keyIndex = SyncLocks.count % 4;
                int i = (SyncLocks.count + 2) % 4;
                int i2 = (SyncLocks.count + 3) % 4;
                int i3 = (int) cArr2[i];
                int i4 = (int) cArr[keyIndex];
                // The remainder of a multiply-and-add over the two key slots becomes the next
                // running value.
                SyncLocks.marker = (char) (((i4 * 32718) + i3) % 65535);
                // The quotient is carried into cArr2 and must read cArr[i2] before the next line
                // overwrites that slot with the remainder.
                cArr2[i2] = (char) (((((int) cArr[i2]) * 32718) + i3) / 65535);
                cArr[i2] = SyncLocks.marker;
                // The output char at position count uses the value just stored, so each char
                // depends on every earlier step.
                cArr3[SyncLocks.count] = (char) (charArray[SyncLocks.count] ^ cArr[i2] ^ 34580);
                SyncLocks.count++;
            }
            return new String(cArr3);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity, null and exact-class checks come first, so an argument that is not a
        // ConditionalNode never reaches the cast below.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ConditionalNode.class != obj.getClass()) {
            return false;
        }
        ConditionalNode conditionalNode = (ConditionalNode) obj;
        // A null condition only matches another null condition; otherwise the child's own equals
        // decides.
        if (this.condition == null) {
            if (conditionalNode.condition != null) {
                return false;
            }
        } else {
            int i = atomType + 33;
            getInitialState = i % 128;
            int i2 = i % 2;
            if (!this.condition.equals(conditionalNode.condition)) {
                return false;
            }
        }
        // Applies the same null-aware test to whenTrue, written as a single conditional
        // expression.
        if (this.whenTrue != null ? !this.whenTrue.equals(conditionalNode.whenTrue) : conditionalNode.whenTrue != null) {
            return false;
        }
        // A non-null whenFalse settles the final result through its own equals.
        if (this.whenFalse != null) {
            return this.whenFalse.equals(conditionalNode.whenFalse);
        }
        if (conditionalNode.whenFalse == null) {
            int i = getInitialState + 67;
            atomType = i % 128;
            // only an even counter value reports equality here
            return i % 2 == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the child hashes as ((condition*31)+whenTrue)*31+whenFalse, with null children
        // counting as 0. For example, hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        int result = (this.condition != null ? this.condition.hashCode() : 0) * 31;
        int trueHash;
        if (this.whenTrue != null) {
            trueHash = this.whenTrue.hashCode();
        } else {
            int i = atomType + 9;
            getInitialState = i % 128;
            int i2 = i % 2;
            trueHash = 0;
        }
        result = (result + trueHash) * 31;
        int falseHash = 0;
        if (this.whenFalse != null) {
            int i = atomType + 111;
            getInitialState = i % 128;
            int i2 = i % 2;
            falseHash = this.whenFalse.hashCode();
            int i3 = getInitialState + 57;
            atomType = i3 % 128;
            int i4 = i3 % 2;
        }
        return result + falseHash;
    }

    @Override
    public final String toString() {
        // Builds the text as a fragment, the condition, a fragment, a whenTrue fragment and
        // whenTrue. When whenFalse exists, three more fragments come before it.
        // StringBuilder.append writes "null" for a null child.
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString(Gravity.getAbsoluteGravity(0, 0), (char) (TextUtils.getOffsetBefore("", 0) + 39133), "", "", "").intern());
        sb.append(this.condition);
        sb.append(decodeString(Drawable.resolveOpacity(0, 0) + 591301981, (char) (56001 - ExpandableListView.getPackedPositionGroup(0L)), "", "", "").intern());
        // The fragment before whenTrue depends on whether that branch is a CompositeNode, and
        // inside that case also on the parity of the shared counter.
        if (this.whenTrue instanceof CompositeNode) {
            int i = getInitialState + 37;
            atomType = i % 128;
            int shift;
            int mask;
            if (i % 2 == 0) {
                shift = View.resolveSize(0, 0) + 472160128;
                mask = 57128 - (ViewConfiguration.getTapTimeout() >> 16);
            } else {
                shift = 472160128 << View.resolveSize(1, 1);
                mask = 57128 % (ViewConfiguration.getTapTimeout() + 69);
            }
            sb.append(decodeString(shift, (char) mask, "", "", "").intern());
        } else {
            sb.append(decodeString(Color.green(0) + 1884063986, (char) (55712 - (android.os.Process.myTid() >> 22)), "", "", "").intern());
        }
        sb.append(this.whenTrue);
        // Without an else branch, everything after whenTrue is skipped. Otherwise, whenFalse's
        // CompositeNode check picks the fragments on both sides of the middle one.
        if (this.whenFalse != null) {
            if (!(this.whenFalse instanceof CompositeNode)) {
                int shift = ExpandableListView.getPackedPositionGroup(0L) + 1884063986;
                float complexToFloat = TypedValue.complexToFloat(0);
                sb.append(decodeString(shift, (char) (55712 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), "", "", "").intern());
            } else {
                int i = atomType + 83;
                getInitialState = i % 128;
                sb.append((i % 2 == 0
                        ? decodeString(472160128 >> ViewConfiguration.getTouchSlop() * 85, (char) (View.resolveSizeAndState(0, 0, 0) + 57128), "", "", "")
                        : decodeString(472160128 - (ViewConfiguration.getTouchSlop() >> 8), (char) (57128 - View.resolveSizeAndState(0, 0, 0)), "", "", "")).intern());
            }
            int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            sb.append(decodeString(resolveSizeAndState, (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 32910), "", "", "").intern());
            if (this.whenFalse instanceof CompositeNode) {
                sb.append(decodeString(472160127 - (byte) KeyEvent.getModifierMetaStateMask(), (char) (57127 - MotionEvent.axisFromString("")), "", "", "").intern());
            } else {
                float complexToFloat = TypedValue.complexToFloat(0);
                sb.append(decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1884063986, (char) ((ViewConfiguration.getTapTimeout() >> 16) + 55712), "", "", "").intern());
            }
            sb.append(this.whenFalse);
            int i2 = getInitialState + 27;
            atomType = i2 % 128;
            int i3 = i2 % 2;
        }
        return sb.toString();
    }

    /**
     * Evaluates the conditional expression and executes one of two operations based on the result of the condition.
     * If the condition evaluates to true, the "whenTrue" operation is executed. If the condition evaluates to false,
     * and a "whenFalse" operation exists, the "whenFalse" operation is executed. If no "whenFalse" operation is defined,
     * and the condition is false, a ValueWrapper holding Boolean.FALSE is returned.
     *
     * @param context     The context in which the operation is being executed.
     * @param environment The environment that provides access to variables and builtins.
     * @return The result of the evaluation, or a ValueWrapper holding Boolean.FALSE if the condition is false and no
     * "whenFalse" operation is defined.
     */
    @Override
    public final ValueWrapper evaluate(Scope context, Environment environment) {
        // asBoolean decides the branch, and the chosen branch's result is returned without
        // rewrapping.
        if (this.condition.resolve(context, environment).asBoolean()) {
            int i = atomType + 65;
            getInitialState = i % 128;
            int i2 = i % 2;
            return this.whenTrue.evaluate(context, environment);
        }
        if (this.whenFalse == null) {
            return new ValueWrapper(Boolean.FALSE);
        }
        // The else result passes through unchanged, so flags that LoopNode.evaluate tests, such as
        // isChecked and isEnabled, reach an enclosing loop.
        ValueWrapper evaluate = this.whenFalse.evaluate(context, environment);
        int i3 = atomType + 67;
        getInitialState = i3 % 128;
        int i4 = i3 % 2;
        return evaluate;
    }
}
