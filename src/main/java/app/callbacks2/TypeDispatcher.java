/*
 * Routes calls from many unrelated callback interfaces through one final class whose only state is
 * an int variant fixed at construction. The methods apply, execute, convertItem and fromBundle
 * switch on that variant, and any number without its own case falls to the default branch. The
 * other methods behave the same for every instance. The fromBundle branches rebuild rating,
 * timing, cue, chapter, playlist and color objects from Bundle keys, putting fixed defaults in
 * place of missing keys. The remaining methods build a borderless full-size Button, report the
 * app's minimum SDK level, flag codecs by name prefix and supply one default extractor.
 */
package app.callbacks2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import arch.Listener;

import codec.CodecInfo;
import codec.CodecSelector;

import collect.ParserFactory;
import collect.ParserHolder;
import collect.ParserRegistry;

import com.smaato.sdk.core.config.Param;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.fi.FunctionUtils;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import components.Sink;

import container.DefaultExtractor;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import media.Bundleable;
import media.CueList;
import media.HeartRating;
import media.SegmentInfo;
import media.StarRating;
import media.ThumbsRating;

import org.json.JSONObject;

import primitives.IntArrays;

import selection.ChapterContainer;
import selection.PlaylistContainer;

import source.BundleableConfig;

import text.TextCue;

import tracking.Tracker;

import tv.superawesome.lib.samodelspace.vastad.SAVASTMedia;

import util.Assertions;
import util.Consumer;
import util.ListUtils;

import video.ColorInfo;

import views.ViewHolder;
import views.ViewUtils;

import visit.Visitor;

import work.Ticket;
import work.Wrapper2;

/**
 * Shared implementation of several callback interfaces; the variant selects which behaviour runs.
 */
public final class TypeDispatcher
        implements Listener,
        Bundleable.BundleableCreator,
        Consumer,
        Sink.SinkCallback,
        ExtractorsFactory,
        CodecSelector.CodecFilter,
        Tracker.TrackerCallback,
        Predicate,
        Function,
        CheckedFunction,
        Executable,
        Visitor,
        ViewHolder {
    /**
     * Shared preset instances, one per listed variant number. Because variant is final and is the
     * only field, one instance can serve any number of callers at once.
     */
    public static final TypeDispatcher VARIANT_0 = new TypeDispatcher(0);
    public static final TypeDispatcher VARIANT_1 = new TypeDispatcher(1);
    public static final TypeDispatcher VARIANT_2 = new TypeDispatcher(2);
    public static final TypeDispatcher VARIANT_3 = new TypeDispatcher(3);
    public static final TypeDispatcher VARIANT_4 = new TypeDispatcher(4);
    public static final TypeDispatcher VARIANT_5 = new TypeDispatcher(5);
    public static final TypeDispatcher VARIANT_7 = new TypeDispatcher(7);
    public static final TypeDispatcher VARIANT_8 = new TypeDispatcher(8);
    public static final TypeDispatcher VARIANT_9 = new TypeDispatcher(9);
    public static final TypeDispatcher VARIANT_10 = new TypeDispatcher(10);
    public static final TypeDispatcher VARIANT_11 = new TypeDispatcher(11);
    public static final TypeDispatcher VARIANT_12 = new TypeDispatcher(12);
    public static final TypeDispatcher VARIANT_14 = new TypeDispatcher(14);
    public static final TypeDispatcher VARIANT_15 = new TypeDispatcher(15);
    public static final TypeDispatcher VARIANT_16 = new TypeDispatcher(16);
    public static final TypeDispatcher VARIANT_17 = new TypeDispatcher(17);
    public static final TypeDispatcher VARIANT_18 = new TypeDispatcher(18);
    public static final TypeDispatcher VARIANT_19 = new TypeDispatcher(19);
    public static final TypeDispatcher VARIANT_20 = new TypeDispatcher(20);
    public static final TypeDispatcher VARIANT_21 = new TypeDispatcher(21);
    public static final TypeDispatcher VARIANT_22 = new TypeDispatcher(22);
    public static final TypeDispatcher VARIANT_23 = new TypeDispatcher(23);
    public static final TypeDispatcher VARIANT_24 = new TypeDispatcher(24);
    public static final TypeDispatcher VARIANT_25 = new TypeDispatcher(25);
    public static final TypeDispatcher VARIANT_26 = new TypeDispatcher(26);

    /**
     * Picks the branch taken in apply, execute, convertItem and fromBundle. Other methods ignore
     * it.
     */
    public final int variant;
    public TypeDispatcher(int variant) { this.variant = variant; }

    /**
     * Ignores variant and casts its argument to Param, so any other argument type fails with a
     * ClassCastException before Report.a is reached.
     */
    @Override public boolean test(Object t) {
        return Report.a((Param) t);
    }

    /**
     * Each case casts t to the type its branch expects. A mismatched argument for the current
     * variant throws ClassCastException rather than returning null.
     */
    @Override public Object apply(Object t) {
        switch (variant) {
            case 0: return ((Ticket) t).getValue();
            case 1: return ((Wrapper2) t).unwrap();
            case 19: return UIUtils.a((DisplayMetrics) t);
            case 20: return FunctionUtils.b(t);
            // Every variant other than 0, 1, 19 and 20 lands here, so those instances need a
            // String argument.
            default: return RegistryXmlParser.c((String) t);
        }
    }

    /**
     * Same for every variant: the argument must be the ExoPlayer DRM EventDispatcher, and its a()
     * call runs with no further checks.
     */
    @Override public void accept(Object t) {
        ((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) t).a();
    }

    /**
     * Only variant 22 destroys the process. Every other variant, including ones never meant for
     * this interface, reports it finished.
     */
    @Override public void execute(Object t) {
        switch (variant) {
            case 22: ((AdProcessCallback) t).processDestroy(); break;
            default: ((AdProcessCallback) t).processFinished(); break;
        }
    }

    /**
     * Variant 24 passes the item through as a String. All others treat it as a JSONObject and wrap
     * it in a new SAVASTMedia.
     */
    public Object convertItem(Object t) {
        switch (variant) {
            case 24: return (String) t;
            default: return new SAVASTMedia((JSONObject) t);
        }
    }

    /**
     * Ignores variant. Builds a new Button with the given id that fills its RelativeLayout parent
     * and has a fully transparent background (color 0).
     */
    public Object createButton(int id, Context context) {
        ViewHolder<ImageView> imageHolder = ViewUtils.IMAGE_VIEW;
        Button button = new Button(context);
        button.setId(id);
        // With a null transformation method, the label is shown exactly as set, not changed by a
        // theme's all-caps transformation.
        button.setTransformationMethod(null);
        button.setBackgroundColor(0);
        // In both dimensions, -1 is LayoutParams.MATCH_PARENT.
        button.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        return button;
    }

    /**
     * Rebuilds a Bundleable from keys produced by each type's fieldKey. Ratings first check a
     * stored type tag, and a missing tag reads as -1, so the check fails.
     */
    @Override public Bundleable fromBundle(Bundle bundle) {
        switch (variant) {
            case 2:
                // Example: {tag 0, key1 true, key2 false} gives new HeartRating(false). If key1 is
                // missing or false, the unrated no-arg form is used and key2 is never read.
                Assertions.checkArgument(bundle.getInt(HeartRating.fieldKey(0), -1) == 0);
                return bundle.getBoolean(HeartRating.fieldKey(1), false)
                        ? new HeartRating(bundle.getBoolean(HeartRating.fieldKey(2), false))
                        : new HeartRating();

            // Each missing key falls back to a fixed default: -9223372036854775807L for the three
            // longs and -Float.MAX_VALUE for the two floats.
            case 3: return new SegmentInfo.SegmentTimeline(
                    bundle.getLong (SegmentInfo.SegmentTimeline.fieldKey(0), -9223372036854775807L),
                    bundle.getLong (SegmentInfo.SegmentTimeline.fieldKey(1), -9223372036854775807L),
                    bundle.getLong (SegmentInfo.SegmentTimeline.fieldKey(2), -9223372036854775807L),
                    bundle.getFloat(SegmentInfo.SegmentTimeline.fieldKey(3), -3.4028235E38f),
                    bundle.getFloat(SegmentInfo.SegmentTimeline.fieldKey(4), -3.4028235E38f));

            case 4: {
                // A missing rating reads as -1.0f and yields the no-arg StarRating. A stored 3.5f
                // gives new StarRating(3.5f). A stored -1.0f cannot be told apart from a missing
                // one.
                Assertions.checkArgument(bundle.getInt(StarRating.fieldKey(0), -1) == 1);
                float rating = bundle.getFloat(StarRating.fieldKey(1), -1.0f);
                return rating == -1.0f ? new StarRating() : new StarRating(rating);
            }

            case 5:
                // Same pattern as the heart rating, but the required tag is 3.
                Assertions.checkArgument(bundle.getInt(ThumbsRating.fieldKey(0), -1) == 3);
                return bundle.getBoolean(ThumbsRating.fieldKey(1), false)
                        ? new ThumbsRating(bundle.getBoolean(ThumbsRating.fieldKey(2), false))
                        : new ThumbsRating();

            case 6: {
                CueList emptyList = CueList.EMPTY;
                Bundleable.BundleableCreator creator = CueList.Cue.CREATOR;
                // Integer.toString(0, 36) is "0", so the cue list is read from key "0" and each
                // element is rebuilt through Cue.CREATOR.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ParserHolder defaultHolder = ParserRegistry.DEFAULT;
                List cues = ListUtils.fromBundleList(creator, parcelableArrayList, ParserFactory.EMPTY);
                return new CueList(cues);
            }

            case 12: {
                CharSequence text = bundle.getCharSequence(TextCue.fieldKey(0));
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(TextCue.fieldKey(1));
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(TextCue.fieldKey(2));
                Bitmap bitmap = (Bitmap) bundle.getParcelable(TextCue.fieldKey(3));

                // Line type and line size start at Integer.MIN_VALUE and -Float.MAX_VALUE, and
                // they keep those values unless both keys below are present.
                int           line,  lineType = -2147483648;
                float         lineSize        = -3.4028235E38f;

                // The two values are read together only when both keys 4 and 5 exist. One key
                // alone leaves both at their defaults.
                if (bundle.containsKey(TextCue.fieldKey(4)) && bundle.containsKey(TextCue.fieldKey(5))) {
                    lineSize = bundle.getFloat(TextCue.fieldKey(4));
                    lineType = bundle.getInt  (TextCue.fieldKey(5));
                }

                if (bundle.containsKey(TextCue.fieldKey(6)))
                    line = bundle.getInt(TextCue.fieldKey(6));
                else
                    line = -2147483648;

                float position         = bundle.containsKey(TextCue.fieldKey(7)) ? bundle.getFloat(TextCue.fieldKey(7)) : -3.4028235E38f;
                int   positionAnchor   = bundle.containsKey(TextCue.fieldKey(8)) ? bundle.getInt  (TextCue.fieldKey(8)) : -2147483648;

                int             shear = -2147483648;
                float    shearSize    = -3.4028235E38f;

                // Shear follows the same all-or-nothing rule: keys 9 and 10 must both be present,
                // or both values keep their defaults.
                if (bundle.containsKey(TextCue.fieldKey(10)) && bundle.containsKey(TextCue.fieldKey(9))) {
                    shearSize = bundle.getFloat(TextCue.fieldKey(10));
                    shear     = bundle.getInt  (TextCue.fieldKey(9));
                }

                float size        = bundle.containsKey(TextCue.fieldKey(11)) ? bundle.getFloat(TextCue.fieldKey(11)) : -3.4028235E38f;
                float verticalSize = bundle.containsKey(TextCue.fieldKey(12)) ? bundle.getFloat(TextCue.fieldKey(12)) : -3.4028235E38f;
                boolean hasWindowColor = bundle.containsKey(TextCue.fieldKey(13));
                int   windowColor = hasWindowColor ? bundle.getInt(TextCue.fieldKey(13)) : -16777216;
                // The flag only counts when a window color was stored as well
                boolean windowColorSet = bundle.getBoolean(TextCue.fieldKey(14), false) && hasWindowColor;
                int   textSizeType     = bundle.containsKey(TextCue.fieldKey(15)) ? bundle.getInt(TextCue.fieldKey(15)) : -2147483648;
                // Unlike the other optional floats, a missing text size defaults to 0.0f, not
                // -Float.MAX_VALUE.
                float textSize         = bundle.containsKey(TextCue.fieldKey(16)) ? bundle.getFloat(TextCue.fieldKey(16)) : 0.0f;

                // Argument order matters: each size value comes before its type (lineSize before
                // lineType), and the last argument is always null.
                return new TextCue(text, textAlignment, multiRowAlignment, bitmap,
                        lineSize, lineType, line, position, positionAnchor,
                        shear, shearSize, size, verticalSize,
                        windowColorSet, windowColor, textSizeType, textSize, null);
            }

            case 13: {
                ChapterContainer.ChapterType defaultType = ChapterContainer.ChapterType.DEFAULT;
                return new ChapterContainer.Builder(bundle, null).build();
            }

            case 14: {
                Bundle groupBundle = bundle.getBundle(PlaylistContainer.PlaylistItem.fieldKey(0));
                // A bundle without the group entry throws NullPointerException here, before any
                // decoding starts.
                Objects.requireNonNull(groupBundle);
                // This relies on BundleableConfig.CREATOR being a CreatorDispatcher. Any other
                // creator type fails with ClassCastException.
                BundleableConfig config = (BundleableConfig) ((CreatorDispatcher) BundleableConfig.CREATOR).fromBundle(groupBundle);
                int[] vector = bundle.getIntArray(PlaylistContainer.PlaylistItem.fieldKey(1));
                // Example: a missing int array uses the single-arg constructor, {} gives an empty
                // list, and {2, 5} wraps the array in an IntList.
                return vector == null
                        ? new PlaylistContainer.PlaylistItem(config)
                        : new PlaylistContainer.PlaylistItem(config,
                            vector.length == 0 ? Collections.emptyList() : new IntArrays.IntList(vector));
            }

            default: {
                // Reached by every variant without its own case, such as 0, 1 or 7. The ints
                // default to -1, and the HDR byte array is null when absent.
                int colorSpace = bundle.getInt (ColorInfo.fieldKey(0), -1);
                int colorRange = bundle.getInt (ColorInfo.fieldKey(1), -1);
                int colorTransfer = bundle.getInt (ColorInfo.fieldKey(2), -1);
                byte[] hdrStaticInfo = bundle.getByteArray(ColorInfo.fieldKey(3));
                return new ColorInfo(colorSpace, colorRange, colorTransfer, hdrStaticInfo);
            }
        }
    }

    /**
     * Ignores the Uri and the response-header map. Every call gets a fresh array holding one
     * DefaultExtractor.
     */
    @Override public Extractor[] createExtractors(Uri uri, Map map) {
        return createDefaultExtractors();
    }

    /**
     * ApplicationInfo.minSdkVersion exists only from API 24. On older devices, or when there is no
     * ApplicationInfo, this returns an empty string instead of a number.
     */
    @Override public String getMinSdkVersion(Object systemContext) {
        ApplicationInfo applicationInfo = ((Context) systemContext).getApplicationInfo();
        return (applicationInfo != null && Build.VERSION.SDK_INT >= 24)
                ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override public int isSoftwareCodec(Object codecInfo) {
        CodecInfo info = (CodecInfo) codecInfo;
        Pattern codecPattern = CodecSelector.CODEC_PATTERN;
        // Uses a case-sensitive prefix match. "OMX.google.aac.decoder" returns 1, while
        // "OMX.qcom.video.decoder" or a lower-case "omx.google" returns 0.
        return (info.name.startsWith("OMX.google") ? 1 : 0);
    }

    /**
     * Each call allocates a new extractor, so callers never share extractor state.
     */
    public Extractor[] createDefaultExtractors() {
        return new Extractor[]{new DefaultExtractor()};
    }
}
