/*
 * One Companion element, holding click-tracking URLs, a click-through, tracking URLs grouped by
 * event, and static or HTML resource text. Width and height are stored as raw attribute text and
 * converted to int only when the Sized getters are called. Container tags such as TrackingEvents
 * go to setContent, and each Tracking child is parsed as a VastTracking and merged into the event
 * map.
 */
package ads.vast2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

import app.sizing.Sized;
import xml.XmlElement;

public class VastCompanion extends XmlElement implements Sized {
    public List<String> companionClickTrackings;
    public Map<TrackingEvent, List<String>> trackingEvents;
    public String staticResource;
    public String htmlResource;
    public String clickThrough;

    public String heightText;
    public String widthText;

    public VastCompanion(Node node) {
        super(node);
    }

    @Override
    public void init() {
        this.companionClickTrackings = new ArrayList<>();
        this.trackingEvents = new HashMap<>();
    }

    @Override
    public void parseChild(String name, Node node) {
        switch (name) {
            case "CompanionClickTracking":
                String text = getText(node);
                if (text != null) {
                    companionClickTrackings.add(text);
                }
                break;
            case "CompanionClickThrough":
                clickThrough = getText(node);
                break;
            case "TrackingEvents":
                setContent(node);
                break;
            case "Tracking":
                VastTracking tracking = new VastTracking(node);
                // Tracking elements with an equal key share one list. For example, two start
                // entries with one URL each give a single list of two. The first element's own
                // texts list becomes the stored list that later ones extend.
                List<String> list = trackingEvents.get(tracking.key);
                if (list != null) {
                    list.addAll(tracking.texts);
                } else {
                    trackingEvents.put(tracking.key, tracking.texts);
                }
                break;
            case "HTMLResource":
                htmlResource = getText(node);
                break;
            case "StaticResource":
                staticResource = getText(node);
                break;
        }
    }

    @Override
    public void parseAttribute(String name, String value) {
        // A repeated width or height attribute overwrites the earlier text.
        switch (name) {
            case "width":
                widthText = value;
                break;
            case "height":
                heightText = value;
                break;
        }
    }


    @Override
    public int getHeight() {
        // Null or empty text yields 0 and "250" yields 250, but text that is not a plain integer,
        // such as "250px", throws NumberFormatException.
        return Integer.parseInt(!TextUtils.isEmpty(heightText) ? heightText : "0");
    }

    @Override
    public int getWidth() {
        return Integer.parseInt(!TextUtils.isEmpty(widthText) ? widthText : "0");
    }
}
