/*
 * One Linear element, gathering media files, click-tracking URLs, the click-through, a single
 * icon, and tracking URLs grouped by event. The containers MediaFiles, TrackingEvents and
 * VideoClicks go to setContent, while the items inside them are handled by their own cases.
 */
package ads.vast2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

import xml.XmlElement;

public class VastLinear extends XmlElement {
    public List<String> clickTrackings;
    public List<VastMediaFile> mediaFiles;
    public Map<TrackingEvent, List<String>> trackings;

    public VastIcon icon;
    public String clickThrough;

    public VastLinear(Node node) {
        super(node);
    }

    @Override
    public void init() {
        // The collections exist before parsing, so they are never null afterwards, even with no
        // matching children.
        clickTrackings = new ArrayList<>();
        mediaFiles = new ArrayList<>();
        trackings = new HashMap<>();
    }

    @Override
    public void parseAttribute(String name, String value) {

    }

    @Override
    public void parseChild(String name, Node node) {
        switch (name) {
            case "MediaFiles":
                setContent(node);
                break;
            case "MediaFile":
                mediaFiles.add(new VastMediaFile(node));
                break;
            case "TrackingEvents":
                setContent(node);
                break;
            case "Tracking":
                VastTracking tracking = new VastTracking(node);
                // Same-keyed Tracking elements merge into one list, the first element's list being
                // the one extended.
                List<String> list = trackings.get(tracking.key);
                if (list != null) {
                    list.addAll(tracking.texts);
                } else {
                    trackings.put(tracking.key, tracking.texts);
                }
                break;
            case "Duration":
                // Duration is read but not stored.
                getText(node);
                break;
            case "VideoClicks":
                setContent(node);
                break;
            case "ClickTracking":
                String trackingText = getText(node);
                if (trackingText != null) {
                    clickTrackings.add(trackingText);
                }
                break;
            case "ClickThrough":
                // The last ClickThrough wins, and a repeated Icon likewise replaces the earlier
                // one.
                clickThrough = getText(node);
                break;
            case "Icon":
                icon = new VastIcon(node);
                break;
        }
    }
}
