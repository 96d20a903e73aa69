package net;

/**
 * The reply of one blocking HTTP fetch: the body (null unless the status was 200) and the status
 * code.
 */
public class BiddingListener {
    public final String body;
    public final int code;

    public BiddingListener(String body, int code) {
        this.body = body;
        this.code = code;
    }
}
