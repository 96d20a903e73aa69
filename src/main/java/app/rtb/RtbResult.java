/*
 * Carries either a parsed response body or an error, depending on which constructor built it; the
 * other field stays null.
 */
package app.rtb;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;

import errors.AdErrorInfo;

public class RtbResult {

    public RtbResponseBody body;
    public AdErrorInfo error;

    public RtbResult(RtbResponseBody body) {
        this.body = body;
    }

    public RtbResult(AdErrorInfo error) {
        this.error = error;
    }
}
