// Stand-in for the Amazon APS / DTB SDK (com.amazon.android:aps-sdk, not served): only the members this app calls; the SDK classes that stand in the app's tree (DTBAdSize...) are not repeated here.
package com.amazon.device.ads;

public enum AdType { DISPLAY, VIDEO, INTERSTITIAL }
