/*
 * One Icon element, of which only IconClickTracking and IconViewTracking texts are stored, each in
 * document order. IconClicks is handed to setContent as a container. The resource and
 * click-through children are read with getText but not kept.
 */
package ads.vast2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import xml.XmlElement;

public class VastIcon extends XmlElement {
    public List<String> iconClickTrackings;
    public List<String> iconViewTrackings;

    public VastIcon(Node node) {
        super(node);
    }

    @Override
    public void init() {
        // Created in init before any child is parsed, so both lists are non-null afterwards.
        iconClickTrackings = new ArrayList<>();
        iconViewTrackings = new ArrayList<>();
    }

    @Override
    public void parseAttribute(String name, String value) {

    }

    @Override
    public void parseChild(String name, Node node) {
        switch (name) {
            case "StaticResource":
                getText(node);
                break;
            case "HTMLResource":
                getText(node);
                break;
            case "IconClickThrough":
                getText(node);
                break;
            case "IconClicks":
                setContent(node);
                break;
            case "IconClickTracking":
                // A null click-tracking text is dropped.
                String iconClickTrackingText = getText(node);
                if (iconClickTrackingText != null) {
                    iconClickTrackings.add(iconClickTrackingText);
                }
                break;
            case "IconViewTracking":
                iconViewTrackings.add(getText(node));
                break;
        }
    }
}
