/*
 * One Tracking element, whose attribute value is looked up in TrackingEvent.eventsByName to give
 * key and whose child text nodes are collected into texts.
 */
package ads.vast2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import xml.XmlElement;

public class VastTracking extends XmlElement {
    public TrackingEvent key;
    public List<String> texts;

    public VastTracking(Node node) {
        super(node);
    }

    @Override
    public void init() {
        this.texts = new ArrayList<>();
    }

    @Override
    public void parseAttribute(String name, String text) {
        // Every attribute overwrites key regardless of its name, so the last attribute parsed
        // decides it.
        this.key = TrackingEvent.eventsByName.get(text);
    }

    @Override
    public void parseChild(String name, Node node) {
        // The text content of every child node is added.
        String text = node.getTextContent();
        if (text != null) {
            texts.add(text);
        }
    }
}
