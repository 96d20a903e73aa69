// Stand-in for the Vungle SDK 6.x (com.vungle:publisher-sdk-android, not served): only the members this app calls; SDK classes standing in the app's tree are not repeated.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);
    void onError(String placementId, VungleException exception);
}
