// Stand-in for the "Dorlebex" ad SDK (com.dorlebex.sdk, not served; written from the app's calls): only the members this app calls.
package com.dorlebex.sdk.api.interfaces;

public interface SDKEventListener {
    void onInitSuccess();
    void onInitError(String message);
}
