/*
 * Holds Open Measurement state shared by every OmidAdPlugin, namely the activated flag, the
 * partner and the loaded script, through a singleton created on first use. It also provides the
 * UI-thread guard those plugins call before SDK work, a helper that reads text from a DOM node,
 * and conversion of VerificationScript entries into SDK resources.
 */
package omid;

import android.os.Looper;

import com.iab.omid.library.outfit7.adsession.Partner;
import com.iab.omid.library.outfit7.adsession.VerificationScriptResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OmidManager {

    public final Logger log = LoggerFactory.getLogger("O7InvRen");

    public static OmidManager instance;

    /**
     * False until OmidAdPlugin.setupSession completes; every session and report method checks it.
     */
    public boolean activated = false;
    public Partner partner;

    public String scriptContent;

    public static OmidManager getInstance() {
        if (instance == null) {
            instance = new OmidManager();
        }

        return instance;
    }

    public final void checkUiThread() {
        // A thread without a looper gets null here, which never equals the main looper, so it
        // fails too.
        boolean isOnUiThread = Looper.myLooper() == Looper.getMainLooper();
        if (!isOnUiThread) {
            throw new IllegalStateException("Not running on UI thread");
        }
    }

    /**
     * Returns the first child's trimmed data that is not blank, e.g. children "  \n" and " abc "
     * give "abc"; expects only character-data children, since any other child fails the cast.
     */
    public final String getNodeText(Node node) {
        NodeList childNodes = node.getChildNodes();
        String text;

        if (childNodes == null) {
            return null;
        }

        for (int i = 0; i < childNodes.getLength(); i++) {
            CharacterData cd = (CharacterData) childNodes.item(i);
            String data = cd.getData();
            text = data.trim().length() > 0 ? data.trim() : null;

            if (text != null) {
                return text;
            }
        }

        return null;
    }

    public final List<VerificationScriptResource> createScriptResources(List<VerificationScript> verificationScripts) {
        List<VerificationScriptResource> verificationScriptResources = new ArrayList<>();

        for (VerificationScript verificationScript : verificationScripts) {
            try {
                VerificationScriptResource verificationScriptResource = null;

                // Chooses by fields: all three present builds a resource with parameters;
                // otherwise a url alone builds one without, dropping vendorKey or params; a null
                // url skips the entry.
                if (verificationScript.vendorKey != null &&
                        verificationScript.url != null &&
                        verificationScript.params != null) {
                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(
                            verificationScript.vendorKey,
                            verificationScript.url,
                            verificationScript.params
                    );
                } else if (verificationScript.url != null) {
                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(
                            verificationScript.url
                    );
                }

                if (verificationScriptResource != null) {
                    verificationScriptResources.add(verificationScriptResource);
                }
            }catch (IllegalArgumentException e) {
                e.getLocalizedMessage();
                Objects.requireNonNull(log);
            }
        }

        return verificationScriptResources;
    }

}
