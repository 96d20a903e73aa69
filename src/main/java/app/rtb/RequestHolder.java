/*
 * Wraps a new RtbRequest that is created for each holder.
 */
package app.rtb;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest;

public class RequestHolder {

    public RtbRequest request;

    public RequestHolder() {
        request = new RtbRequest();
    }
}
