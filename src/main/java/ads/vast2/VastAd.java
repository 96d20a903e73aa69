/*
 * One VAST Ad element: an InLine child becomes a VastAdSet of kind 0 and a Wrapper child one of
 * kind 1, while attributes and other children are ignored.
 */
package ads.vast2;

import org.w3c.dom.Node;

import xml.XmlElement;

public class VastAd extends XmlElement {
    public VastAdSet wrapper;
    public VastAdSet inLine;

    public VastAd(Node node) {
        super(node);
    }

    @Override
    public void parseAttribute(String name, String innerText) {

    }

    @Override
    public void parseChild(String name, Node node) {
        // Both fields can be set if both children appear; a repeated tag replaces the earlier set.
        switch (name) {
            case "InLine":
                inLine = new VastAdSet(node, 0);
                break;
            case "Wrapper":
                wrapper= new VastAdSet(node, 1);
                break;
        }
    }


}
