package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * All values live in the "prefs" shared preferences file, opened with mode 0, which is private.
 */
public class CountryManager {


    /**
     * @param context a context
     * @return If the user has manually overwritten its country code. null = never.
     */
    @Nullable
    public static String getUserCountryCodeOverride(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", 0);
        String userCcOverride = prefs.getString("ccUserOverride", null);
        AppLog.debug("CountryManager", "getUserCountryCodeOverride: %s ", userCcOverride);
        return userCcOverride;
    }

    /**
     * @param context a context
     * @return true if the country code override is enabled; enabled unless stored otherwise.
     */
    public static boolean isCountryCodeOverrideEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", 0);
        // When the key is absent, the override counts as enabled.
        boolean sCCO = prefs.getBoolean("sCCO", true);
        AppLog.debug("CountryManager", "isCountryCodeOverrideEnabled: %s ", sCCO);
        return sCCO;
    }

    public static void setGridCountryCode(Context context, String countryCode) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", 0);
        // apply() writes to disk in the background, while later reads in this process already see
        // the new value.
        prefs.edit().putString("cC", countryCode).apply();
        AppLog.debug("CountryManager", "setGridCountryCode: %s", countryCode);
    }


}
