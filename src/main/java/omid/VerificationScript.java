/*
 * One verification script entry; createScriptResources needs url and uses vendorKey and params
 * only when both are set.
 */
package omid;

import java.net.URL;

public class VerificationScript {
    public String vendorKey = null;
    public URL url = null;
    public String params = null;

    public VerificationScript(String vendorKey, URL url, String params) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.params = params;
    }
}
