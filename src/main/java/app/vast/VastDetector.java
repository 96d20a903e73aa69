package app.vast;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Simple vast detector which checks if there's embedded VAST
 */
public class VastDetector extends DefaultHandler {

    /**
     * Read after parsing; true means a VAST element was met.
     */
    public boolean vastFound = false;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {

        // Matches on qName: localName is empty unless the parser is namespace-aware, and the
        // renderer's parser is not.
        if("VAST".equals(qName)) {
            vastFound = true;
            // Thrown to stop parsing at the first match; callers must catch this SAXException and
            // then read vastFound.
            throw new SAXException();
        }

        super.startElement(uri, localName, qName, attributes);
    }
}
