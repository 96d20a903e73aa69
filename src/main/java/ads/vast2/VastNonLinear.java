/*
 * The NonLinearAds element, of which only NonLinearClickTracking texts are stored, non-null and in
 * document order, while the click-through and resources are read without being kept.
 */
package ads.vast2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import xml.XmlElement;

public class VastNonLinear extends XmlElement {
    public List<String> nonLinearClickTrackings;

    public VastNonLinear(Node node) {
        super(node);
    }

    @Override
    public void init() {
        // Created before parsing, so the list is non-null even when there are no tracking
        // children.
        nonLinearClickTrackings = new ArrayList<>();
    }

    @Override
    public void parseAttribute(String name, String value) {

    }

    @Override
    public void parseChild(String name, Node node) {
        switch (name) {
            case "NonLinearClickThrough":
                getText(node);
                break;
            case "NonLinearClickTracking":
                String trackingText = getText(node);
                if (trackingText != null) {
                    nonLinearClickTrackings.add(trackingText);
                }
                break;
            case "StaticResource":
                getText(node);
                break;
            case "HTMLResource":
                getText(node);
                break;
        }
    }
}
