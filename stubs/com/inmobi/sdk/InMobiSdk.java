// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members this app calls.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }
    public enum Gender { FEMALE, MALE }
    public enum AgeGroup { BELOW_18, BETWEEN_18_AND_24, BETWEEN_25_AND_29, BETWEEN_30_AND_34, BETWEEN_35_AND_44, BETWEEN_45_AND_54, BETWEEN_55_AND_65, ABOVE_65 }

    private static boolean initialized;
    private static String accountId;
    private static JSONObject gdprConsent;
    private static boolean ageRestricted;
    private static int age;
    private static AgeGroup ageGroup;
    private static Gender gender;
    private static LogLevel logLevel = LogLevel.ERROR;

    /** An empty account id fails; any other initializes. */
    public static void init(Context context, final String accountId, JSONObject consent, final SdkInitializationListener listener) {
        if (consent != null) {
            gdprConsent = consent;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accountId == null || accountId.trim().isEmpty()) {
                if (listener != null) listener.onInitializationComplete(new Error("Account id cannot be empty"));
                return;
            }
            InMobiSdk.accountId = accountId;
            initialized = true;
            if (listener != null) listener.onInitializationComplete(null);
        });
    }

    public static boolean isSDKInitialized() { return initialized; }
    /**
     * The stored level is never read in this stub, so it changes no logging, unlike the real SDK.
     */
    public static void setLogLevel(LogLevel level) { logLevel = level; }
    public static void updateGDPRConsent(JSONObject consent) { gdprConsent = consent; }
    public static JSONObject getGDPRConsent() { return gdprConsent; }
    public static void setIsAgeRestricted(boolean restricted) { ageRestricted = restricted; }
    public static boolean isAgeRestricted() { return ageRestricted; }
    public static void setAge(int value) { age = value; }
    public static void setAgeGroup(AgeGroup group) { ageGroup = group; }
    public static void setGender(Gender value) { gender = value; }
}
