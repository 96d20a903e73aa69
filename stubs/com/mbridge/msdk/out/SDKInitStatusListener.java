// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();
    void onInitFail(String errorMessage);
}
