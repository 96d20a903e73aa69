/*
 * Root of a parsed VAST response, where each Ad child becomes a VastAd appended in document order
 * and attributes and other children are ignored.
 */
package ads.vast2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import xml.XmlElement;

public class VastAdList extends XmlElement {
    public List<VastAd> ads;
    public List<String> errors;

    public VastAdList(Node node) {
        super(node);
    }

    @Override
    public void init() {
        // The lists exist before any child is parsed, so parseChild can append without null
        // checks.
        this.ads = new ArrayList<>();
        this.errors = new ArrayList<>();
    }

    @Override
    public void parseAttribute(String name, String value) {

    }

    @Override
    public void parseChild(String name, Node node) {
        switch (name) {
            case "Ad":
                ads.add(new VastAd(node));
                break;
        }
    }
}
