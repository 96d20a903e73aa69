/*
 * One Creative element, whose Linear child becomes linear and whose NonLinearAds child becomes
 * nonLinearAds, each replaced if repeated. Companion children collect in order, and CompanionAds
 * is handed to setContent as their container.
 */
package ads.vast2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import xml.XmlElement;

public class VastCreative extends XmlElement {
    public List<VastCompanion> companions;

    public VastLinear linear;
    public VastNonLinear nonLinearAds;

    public VastCreative(Node node) {
        super(node);
    }

    @Override
    public void init() {
        // Only companions is created up front; linear and nonLinearAds stay null when their
        // elements are absent.
        this.companions = new ArrayList<>();
    }

    @Override
    public void parseAttribute(String name, String value) {

    }


    @Override
    public void parseChild(String name, Node node) {
        switch (name) {
            case "Linear":
                linear = new VastLinear(node);
                break;
            case "NonLinearAds":
                nonLinearAds = new VastNonLinear(node);
                break;
            case "Companion":
                companions.add(new VastCompanion(node));
                break;
            case "CompanionAds":
                setContent(node);
                break;
        }
    }
}
