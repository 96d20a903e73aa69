/*
 * Parsed content of an InLine (kind 0) or Wrapper (any other kind) element. kind decides which
 * lists init creates and which child tags parseChild accepts. Both kinds collect creatives,
 * impression URLs and error URLs the same way. They differ only in extra, which holds a list of
 * raw Extensions nodes for kind 0 and the VASTAdTagURI text for a wrapper. kind must be set before
 * parse runs, which is why the constructor calls the no-argument super and parses itself.
 */
package ads.vast2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import xml.XmlElement;

public class VastAdSet extends XmlElement {
    public final int kind;
    public List creatives;
    public List impressions;
    public Object extra;
    public List errorUrls;

    public VastAdSet(Node node, int kind) {
        // set before the node is parsed, since init and parseChild read it
        super();
        this.kind = kind;
        parse(node);
    }

    @Override
    public void init() {
        // Only kind 0 makes extra a list, because its Extensions case appends to it; for a
        // wrapper, extra stays null until a VASTAdTagURI sets it to a String.
        switch (kind) {
            case 0:
                creatives = new ArrayList<>();
                impressions = new ArrayList<>();
                errorUrls = new ArrayList<>();
                extra = new ArrayList<>();
                break;
            default:
                impressions = new ArrayList<>();
                errorUrls = new ArrayList<>();
                creatives = new ArrayList<>();
        }
    }


    @Override
    public void parseAttribute(String name, String value) {

    }

    /**
     * Returns the same creatives list whatever the kind.
     */
    public List getCreatives() {
        switch (kind) {
            case 0:
                return creatives;
            default:
                return creatives;
        }
    }

    @Override
    public void parseChild(String name, Node node) {
        switch (kind) {
            case 0:
                switch (name) {
                    // The Creatives container goes to setContent, and each Creative element is
                    // appended as a VastCreative in document order.
                    case "Creatives":
                        setContent(node);
                        break;
                    case "Creative":
                        creatives.add(new VastCreative(node));
                        break;
                    case "Impression":
                        // Impression and Error texts are kept only when getText gives non-null;
                        // duplicates are kept in order.
                        String impText = getText(node);
                        if (impText != null) {
                            impressions.add(impText);
                        }
                        break;
                    case "Error":
                        String errText = getText(node);
                        if (errText != null) {
                            errorUrls.add(errText);
                        }
                        break;
                    // The cast holds because this branch runs only for kind 0, where init created
                    // extra as an ArrayList.
                    case "Extensions":
                        ((List) extra).add(node);
                        break;
                }
                break;
            default:
                switch (name) {
                    case "Creatives":
                        setContent(node);
                        break;
                    case "Creative":
                        creatives.add(new VastCreative(node));
                        break;
                    case "Impression":
                        String impText = getText(node);
                        if (impText != null) {
                            impressions.add(impText);
                        }
                        break;
                    case "Error":
                        String errText = getText(node);
                        if (errText != null) {
                            errorUrls.add(errText);
                        }
                        break;
                    case "VASTAdTagURI":
                        // The last VASTAdTagURI wins, and extra becomes a String, possibly null.
                        extra = getText(node);
                        break;
                }
                break;
        }
    }
}
