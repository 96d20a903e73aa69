/*
 * One MediaFile element, whose width and height are kept as raw attribute text and whose url is
 * the element's text.
 */
package ads.vast2;

import org.w3c.dom.Node;

import xml.XmlElement;

public class VastMediaFile extends XmlElement {
    public String url;
    public String width;
    public String height;

    public VastMediaFile(Node node) {
        super(node);
    }

    @Override
    public void parseAttribute(String name, String value) {
        switch (name) {
            case "width":
                this.width = value;
                break;
            case "height":
                this.height = value;
                break;
        }
    }

    @Override
    public void parseChild(String name, Node node) {

    }

    /**
     * Overriding setContent makes the element's own text the url instead of treating it as a
     * container.
     */
    @Override
    public void setContent(Node node) {
        this.url = getText(node);
    }
}
