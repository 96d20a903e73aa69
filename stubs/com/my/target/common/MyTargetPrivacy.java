// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.common;

public final class MyTargetPrivacy {
    /**
     * This stub only stores these values and no load reads them, while myTarget applies them to
     * its ad requests.
     */
    private static Boolean userConsent;
    private static Boolean userAgeRestricted;

    public static void setUserConsent(boolean consent) { userConsent = consent; }
    public static Boolean getUserConsent() { return userConsent; }
    public static void setUserAgeRestricted(boolean restricted) { userAgeRestricted = restricted; }
    public static Boolean getUserAgeRestricted() { return userAgeRestricted; }
}
