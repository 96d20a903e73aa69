// Stand-in for the Amazon APS / DTB SDK (com.amazon.android:aps-sdk, not served): only the members this app calls; the SDK classes that stand in the app's tree (DTBAdSize...) are not repeated here.
package com.amazon.device.ads;

public final class DtbCommonUtils {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
