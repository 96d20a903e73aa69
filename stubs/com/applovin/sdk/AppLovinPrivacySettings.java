// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): only the members this app calls.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean isAgeRestrictedUser;
    private static boolean doNotSell;

    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }
    public static boolean hasUserConsent(Context context) { return hasUserConsent; }
    public static void setIsAgeRestrictedUser(boolean restricted, Context context) { isAgeRestrictedUser = restricted; }
    public static boolean isAgeRestrictedUser(Context context) { return isAgeRestrictedUser; }
    public static void setDoNotSell(boolean value, Context context) { doNotSell = value; }
    public static boolean isDoNotSell(Context context) { return doNotSell; }
}
