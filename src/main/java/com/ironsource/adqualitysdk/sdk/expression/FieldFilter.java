/*
 * Describes which fields FieldCollector should return: a target type matched exactly or as a
 * supertype, modifier bits to require or forbid, types to reject, a count of matches to skip, and
 * whether superclasses are searched. FieldFilter.Builder fills one target filter in place, through
 * its fluent methods or through invoke, which maps an operation name and an argument list onto the
 * same setters. invoke first turns the name into an action number by hashing it and comparing it
 * with a string that decode builds at call time. It then applies that action to the target and
 * returns the builder, the finished filter, or null for an unknown name.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FieldFilter extends FieldCriteria {

    /**
     * Number of qualifying fields FieldMatcher passes over before it starts accepting; 0 accepts
     * from the first match.
     */
    public int limit;
    /**
     * Checked with List.contains, so a field whose type equals any listed class is rejected even
     * if it matches the target type; duplicate entries change nothing.
     */
    public List<Class> excludedTypes = new ArrayList<>();
    /**
     * True by default, which requires the field type to equal type; false also accepts subclasses
     * and implementations of type.
     */
    public boolean exactType;
    /**
     * Null after reset; with exactType true, a null type matches no field.
     */
    public Class type;

    /**
     * Starts in the same state that reset restores.
     */
    public FieldFilter() {
        reset();
    }

    /**
     * Clears the inherited modifier and search settings first, then its own. The excluded list is
     * emptied in place, so any list obtained earlier from getExcludedTypes is emptied too.
     */
    @Override
    public final void reset() {
        super.reset();
        type = null;
        limit = 0;
        exactType = true;
        excludedTypes.clear();
    }

    public final Class getType() {
        return type;
    }

    public final void setType(Class cls) {
        type = cls;
    }

    public final int getLimit() {
        return limit;
    }

    /**
     * Returns the live list, not a copy; FieldMatcher reads it on every field test.
     */
    public final List<Class> getExcludedTypes() {
        return excludedTypes;
    }

    public final boolean isExactType() {
        return exactType;
    }

    /**
     * Builds a FieldFilter by changing one target object. Each setter returns the builder for
     * chaining, and settings accumulate until a reset is invoked.
     */
    public static final class Builder extends CriteriaBuilder implements Invocable {

        // counters driving the opaque branch predicates below
        public static int branchState;
        /**
         * Like branchState it is static, so every Builder instance shares and updates it, and each
         * update is reduced modulo 128.
         */
        public static int branchSeed = 1;

        /**
         * The filter under construction; build hands out this same instance.
         */
        public FieldFilter target = new FieldFilter();

        /**
         * Produces a string the same length as data by XOR-ing each char with a key char that is
         * re-mixed at every position from the key and iv state. Before the loop, offset is added
         * to iv[2] and seed is XOR-ed into key[0]. Each output char depends on the state left by
         * earlier positions, so chars are produced strictly in order.
         */
        public static String decode(int offset, char seed, String data, String key, String iv) {
            char[] ivChars = iv.toCharArray();
            char[] keyChars = key.toCharArray();
            char[] dataChars = data.toCharArray();
            // The position counter and the last mixed value live in static DecodeState fields, so
            // the whole run holds DecodeState.lock to keep concurrent calls from interleaving.
            synchronized (DecodeState.lock) {
                // Works on clones, so the perturbations and in-loop updates leave the arrays built
                // from key and iv unchanged.
                char[] keyState = (char[]) keyChars.clone();
                char[] ivState = (char[]) ivChars.clone();
                keyState[0] = (char) (seed ^ keyState[0]);
                ivState[2] += (char) offset;
                int length = dataChars.length;
                char[] result = new char[length];
                DecodeState.index = 0;
                while (true) {
                    int position = DecodeState.index;
                    if (position >= length) {
                        return new String(result);
                    }
                    int mixIndex = (position + 2) % 4;
                    int targetIndex = (position + 3) % 4;
                    // The four-slot state rotates: position p reads key slot p%4 and iv slot
                    // (p+2)%4, then writes slot (p+3)%4. For p = 0 that means it reads key[0] and
                    // iv[2] and writes slot 3.
                    char mixed = DecodeState.last = (char) ((keyState[position % 4] * 32718 + ivState[mixIndex]) % 65535);
                    ivState[targetIndex] = (char) ((keyState[targetIndex] * 32718 + ivState[mixIndex]) / 65535);
                    keyState[targetIndex] = mixed;
                    int current = DecodeState.index;
                    // The output char uses the key slot just written; the constant terms combine
                    // into one fixed XOR mask.
                    result[current] = (char) (int) (dataChars[current] ^ keyState[targetIndex] ^ 0L ^ -127324358 ^ 0);
                    DecodeState.index = current + 1;
                }
            }
        }

        /**
         * Sets only the target type; exactType is left as it is, so after construction the match
         * is by equality.
         */
        public final Builder withType(Class cls) {
            int seed = Builder.branchSeed;
            int step = seed + 7;
            branchState = step % 128;
            int parity = step % 2;
            this.target.type = cls;
            int next = seed + 1;
            branchState = next % 128;
            if ((next % 2 != 0 ? 28 : 62) != 28) {
                return this;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * ORs the bits into the existing exclusion mask, so repeated calls add up. Excluding
         * Modifier.STATIC (0x8) and then Modifier.FINAL (0x10) leaves 0x18, which rejects a field
         * carrying either bit.
         */
        public final Builder excludeModifiers(int i) {
            int step = branchState + 9;
            branchSeed = step % 128;
            FieldCriteria fieldCriteria;
            int modifiers;
            if ((step % 2 == 0 ? 52 : 99) != 52) {
                fieldCriteria = this.target;
                modifiers = i | fieldCriteria.excludedModifiers;
            } else {
                fieldCriteria = this.target;
                modifiers = i | fieldCriteria.excludedModifiers;
            }
            fieldCriteria.excludedModifiers = modifiers;
            return this;
        }

        /**
         * Adds up like excludeModifiers, but a field must carry every required bit: requiring 0x8
         * and then 0x10 accepts only fields that are both static and final.
         */
        public final Builder requireModifiers(int i) {
            int seed = Builder.branchSeed;
            int step = seed + 79;
            branchState = step % 128;
            if (step % 2 != 0) {}
            FieldCriteria fieldCriteria = this.target;
            fieldCriteria.requiredModifiers = i | fieldCriteria.requiredModifiers;
            seed += 115;
            branchState = seed % 128;
            if ((seed % 2 != 0 ? 96 : 27) != 27) {
                try {
                    int ignored = 59 / 0;
                    return this;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return this;
        }

        /**
         * Hands back the target itself rather than a copy, so later calls on this builder keep
         * changing a filter already returned.
         */
        public final FieldFilter build() {
            int seed = Builder.branchSeed;
            int step = seed + 119;
            branchState = step % 128;
            if ((step % 2 != 0 ? 40 : 47) != 40) {
                FieldFilter fieldFilter = this.target;
                seed += 75;
                branchState = seed % 128;
                if ((seed % 2 != 0 ? 34 : 68) == 68) {
                    return fieldFilter;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Runs one builder operation named by str, taking its arguments from list through
         * ArgumentHelper.getArg.
         */
        @Override
        public final Object invoke(String str, List<Object> list, CallContext callContext) {
            int action;
            // A hash match is not enough on its own: each case still calls equals against its
            // decoded name, and any mismatch falls through to action -1.
            switch (str.hashCode()) {
                case -1347544616:
                    // The decode arguments come from platform calls made on each invoke, so the
                    // expected name is rebuilt every time.
                    if (str.equals(decode(ViewConfiguration.getJumpTapTimeout() >> 16,
                            (char) (18171 - Drawable.resolveOpacity(0, 0)),
                            "",
                            "", "").intern())) {
                        int step = branchSeed + 43;
                        branchState = step % 128;
                        if ((step % 2 != 0 ? 85 : 13) != 85) {
                            action = 2;
                            break;
                        }
                        action = 2;
                        break;
                    }
                    action = -1;
                    break;
                case -923635536:
                    {
                        int offset = 903114374 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (str.equals(decode(offset,
                                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                + 60500),
                                "",
                                "", "").intern())) {
                            action = 0;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case -216533736:
                    if (str.equals(decode(TextUtils.getTrimmedLength(""), (char) (ViewConfiguration.getTapTimeout() >> 16),
                            "", "",
                            "").intern())) {
                        action = 1;
                        break;
                    }
                    action = -1;
                    break;
                case 94094958:
                    {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (str.equals(decode((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1776342484,
                                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                + 11452), "", "", "")
                                .intern())) {
                            int step = branchState + 55;
                            branchSeed = step % 128;
                            action = 8;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case 108404047:
                    {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (str.equals(decode((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 113484815,
                                (char) (View.resolveSize(0, 0) + 1852), "",
                                "", "").intern())) {
                            action = 7;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case 387034026:
                    {
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (str.equals(decode(1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) (35108 - AndroidCharacter.getMirror('0')),
                                "",
                                "", "").intern())) {
                            action = 5;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case 391966482:
                    if (str.equals(decode(-1791075780 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            "",
                            "", "").intern())) {
                        action = 3;
                        int step = branchState + 9;
                        branchSeed = step % 128;
                        int parity = step % 2;
                        break;
                    }
                    action = -1;
                    break;
                case 1067445448:
                    if (str.equals(decode(View.resolveSize(0, 0) + 1808168709, (char) (38193 - TextUtils.indexOf("", "")),
                            "",
                            "", "").intern())) {
                        action = 6;
                        break;
                    }
                    action = -1;
                    break;
                case 1423210564:
                    if (str.equals(decode(1309780641 - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) (ViewConfiguration.getTouchSlop() >> 8),
                            "",
                            "", "").intern())) {
                        int step = branchSeed + 83;
                        branchState = step % 128;
                        int parity = step % 2;
                        action = 4;
                        break;
                    }
                    action = -1;
                    break;
                default:
                    action = -1;
                    break;
            }
            int marker = 89;
            // Action numbers map to operations: 0 type, 1 skip count, 2 exact-type flag, 3
            // required modifiers, 4 excluded modifiers, 5 supertype search, 6 excluded type, 7
            // reset, 8 build.
            switch (action) {
                case 0:
                    // Expects a Class as the first argument.
                    return withType(ArgumentHelper.getArg(list, 0, Class.class));
                case 1:
                    {
                        // The first argument becomes limit; with 1, the first qualifying field is
                        // passed over and findFirstField returns the second.
                        int intValue = ArgumentHelper.getArg(list, 0, Integer.class).intValue();
                        int state = branchState;
                        int step = state + 49;
                        branchSeed = step % 128;
                        if ((step % 2 == 0 ? 59 : 69) != 59) {
                            this.target.limit = intValue;
                        } else {
                            this.target.limit = intValue;
                            try {
                                int ignored = 42 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        int next = state + 89;
                        branchSeed = next % 128;
                        int parity = next % 2;
                        return this;
                    }
                case 2:
                    {
                        // The first argument chooses between exact equality and subtype matching
                        // for the target type.
                        boolean booleanValue = ArgumentHelper.getArg(list, 0, Boolean.class).booleanValue();
                        int step = branchState + 55;
                        int seed = branchSeed = step % 128;
                        int parity = step % 2;
                        this.target.exactType = booleanValue;
                        int next = seed + 13;
                        branchState = next % 128;
                        int nextParity = next % 2;
                        return this;
                    }
                case 3:
                    // The Integer argument is a java.lang.reflect.Modifier bitmask that is OR-ed
                    // into the required set.
                    return requireModifiers(ArgumentHelper.getArg(list, 0, Integer.class).intValue());
                case 4:
                    // The Integer argument is a java.lang.reflect.Modifier bitmask that is OR-ed
                    // into the excluded set.
                    return excludeModifiers(ArgumentHelper.getArg(list, 0, Integer.class).intValue());
                case 5:
                    {
                        // Takes the search flag and an optional depth; without a second argument
                        // the depth is -1, which getAllFields treats as no depth limit.
                        boolean booleanValue = ArgumentHelper.getArg(list, 0, Boolean.class).booleanValue();
                        int intValue;
                        if (list.size() > 1) {
                            intValue = ArgumentHelper.getArg(list, 1, Integer.class).intValue();
                        } else {
                            intValue = -1;
                        }
                        int state = branchState;
                        int step = state + 17;
                        branchSeed = step % 128;
                        if ((step % 2 == 0 ? 0 : 1) == 1) {
                            FieldCriteria fieldCriteria = this.target;
                            fieldCriteria.searchSupers = booleanValue;
                            fieldCriteria.maxDepth = intValue;
                            int next = state + 85;
                            branchSeed = next % 128;
                            if ((next % 2 == 0 ? 6 : 75) == 6) {
                                try {
                                    int ignored = 5 / 0;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            state += 61;
                            branchSeed = state % 128;
                            int parity = state % 2;
                            return this;
                        }
                        FieldCriteria fieldCriteria = this.target;
                        fieldCriteria.searchSupers = booleanValue;
                        fieldCriteria.maxDepth = intValue;
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                case 6:
                    {
                        // Appends the class to the excluded list; repeated classes are not
                        // removed.
                        Class cls = ArgumentHelper.getArg(list, 0, Class.class);
                        int step = branchState + 31;
                        branchSeed = step % 128;
                        if ((step % 2 == 0 ? 35 : 71) == 71) {
                            this.target.excludedTypes.add(cls);
                            int next = branchState + 73;
                            branchSeed = next % 128;
                            int parity = next % 2;
                            return this;
                        }
                        this.target.excludedTypes.add(cls);
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                case 7:
                    {
                        // Restores every target setting to its default, which includes emptying
                        // the excluded list.
                        int step = branchState + 101;
                        branchSeed = step % 128;
                        if ((step % 2 == 0 ? 1 : 0) != 1) {
                            this.target.reset();
                        } else {
                            this.target.reset();
                            try {
                                int ignored = 34 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        int next = branchState + 25;
                        branchSeed = next % 128;
                        if ((next % 2 != 0 ? 79 : marker) == 79) {
                            return this;
                        }
                        try {
                            Objects.requireNonNull(null);
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                case 8:
                    // Returns the finished target filter instead of the builder.
                    return build();
                default:
                    // Unknown or unmatched names return null rather than throwing, so callers must
                    // check the result.
                    return null;
            }
        }
    }
}
