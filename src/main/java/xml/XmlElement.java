/*
 * A template for DOM-backed elements: parse drives the subclass hooks. getText and addTrackings
 * are helpers that subclasses use while they read children and merge tracking URL lists.
 */
package xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One element of a parsed XML document (the VAST tags): init() runs first, then each attribute
 * goes to parseAttribute and each child node to parseChild; a subclass reads a wrapper tag's
 * children the same way by calling setContent on it.
 */
public abstract class XmlElement {

    public XmlElement() {
    }

    /**
     * Parsing here runs the subclass hooks before the subclass's own field initializers, so the
     * hooks must not rely on fields that those initializers set.
     */
    public XmlElement(Node node) {
        parse(node);
    }

    public void parse(Node node) {
        init();
        NamedNodeMap attributes = node.getAttributes();
        // getAttributes returns null for nodes other than elements, such as text nodes.
        if (attributes != null) {
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attribute = attributes.item(i);
                parseAttribute(attribute.getNodeName(), attribute.getNodeValue());
            }
        }
        setContent(node);
    }

    public void init() {
    }

    public abstract void parseAttribute(String name, String value);

    public abstract void parseChild(String name, Node node);

    /**
     * Hands every child of the node to parseChild; text that is only white space between tags is
     * left out.
     */
    public void setContent(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Only text nodes made entirely of white space are skipped; comments, CDATA sections
            // and text with any visible character still reach parseChild.
            if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty()) {
                continue;
            }
            parseChild(child.getNodeName(), child);
        }
    }

    /**
     * The node's text without surrounding white space, or null when it has none.
     */
    public String getText(Node node) {
        String text = node.getTextContent();
        // For example, the text " x " gives "x", while text made only of spaces gives null.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return text.trim();
    }

    /**
     * Adds the lists of one tracking map to the lists of another, event by event.
     */
    public <K> void addTrackings(Map<K, List<String>> from, Map<K, List<String>> into) {
        for (Map.Entry<K, List<String>> entry : from.entrySet()) {
            // A key already present has its list extended in place. A new key gets a copy, so
            // later changes to into never reach the list in from.
            List<String> list = into.get(entry.getKey());
            if (list != null) {
                list.addAll(entry.getValue());
            } else {
                into.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }
}
