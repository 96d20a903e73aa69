/*
 * Bundles the parts of one creative: three string lists, text, tracking URLs per event type, DOM
 * nodes and a media file. It reports the media file's width and height through Sized, so such
 * creatives can be ranked by area.
 */
package app.sizing;

import android.text.TextUtils;

import ads.vast2.TrackingEvent;
import ads.vast2.VastCompanion;
import ads.vast2.VastIcon;
import ads.vast2.VastMediaFile;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

public class SizedCreative
implements Sized {
    public VastMediaFile dimensions;
    public VastCompanion sizeSpec;
    public List<String> firstList;
    public List<String> secondList;
    public String text;
    public List<String> thirdList;
    public Map<TrackingEvent, List<String>> trackingEvents;
    public List<Node> nodes;

    public SizedCreative(List<String> firstList, List<String> secondList, VastIcon vastIcon, VastMediaFile vastMediaFile, String text, List<String> thirdList, Map<TrackingEvent, List<String>> trackingEvents, List<Node> nodes) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.dimensions = vastMediaFile;
        this.text = text;
        this.thirdList = thirdList;
        this.trackingEvents = trackingEvents;
        this.nodes = nodes;
    }

    @Override
    public int getHeight() {
        VastMediaFile vastMediaFile = this.dimensions;
        String value = "0";
        if (vastMediaFile != null) {
            String height = vastMediaFile.height;
            // A null height is replaced by "0" before the empty check, and the inner null check
            // then leaves value at "0". A missing media file, a null height or an empty height all
            // give 0, "480" gives 480, and a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(height == null ? "0" : height)) {
                if (this.dimensions.height != null) {
                    value = this.dimensions.height;
                }
            }
        }
        return Integer.parseInt(value);
    }

    @Override
    public int getWidth() {
        VastMediaFile vastMediaFile = this.dimensions;
        String value = "0";
        if (vastMediaFile != null) {
            String width = vastMediaFile.width;
            // Same rules as getHeight, applied to width.
            if (!TextUtils.isEmpty(width == null ? "0" : width)) {
                if (this.dimensions.width != null) {
                    value = this.dimensions.width;
                }
            }
        }
        return Integer.parseInt(value);
    }
}
