/*
 * Static Android helpers for the offer wall. They read and write flags in private
 * SharedPreferences files, check whether packages are installed and whether a network is up, and
 * start other apps or URLs through intents. Most of them catch failures and return false or only
 * log. openUrl is the exception: it passes its failures to the caller.
 */
package app.ixbenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ixtenix.ixbenia.data.GWMiniGame;
import com.ixtenix.hank2.R;

import felis.util.PackageManagerCompat;
import app.util2.AppLog;

public class IxbeNiaUtils {
    public static int getDrawableId(String id, Activity context) {
        return context.getResources().getIdentifier(id, "drawable", context.getPackageName());
    }

    public static int getIxbeNiaSession(Context context) {
        // Uses the same preferences file as setFreshLoad and returns 0 when the value was never
        // stored.
        SharedPreferences sp = context.getSharedPreferences("o7gw_minigames", 0);
        return sp.getInt("ixbeNiaSession", 0);
    }

    public static boolean isNotBlank(String text) {
        // Null, empty and whitespace-only strings all count as blank.
        return (text == null || text.trim().isEmpty()) ? false : true;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // The lookup throws for a package that is not installed, and that case becomes false.
            PackageManagerCompat.getPackageInfoCompat(context.getPackageManager(), packageName, 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The wall lists the publisher's apps that are on the device.
     */
    public static boolean shouldShowApp(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            // A null ConnectivityManager leads to an exception, which is caught, so the method
            // returns false instead of crashing.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnectedOrConnecting();
        } catch (Exception e) {
            AppLog.error("CommonUtils", "Failed to get connectivity service", e);
            return false;
        }
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getBoolean(R.bool.is_portrait);
    }

    public static void launchApp(Context context, String appId) {
        try {
            // When the package has no launch intent, this returns null. The next line then throws,
            // and the failure is only logged.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appId);
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.debug("CommonUtils", "Failed to open app: " + appId);
        }
    }

    public static void openUrl(Context context, String storeUrl) throws Exception {
        Uri url = Uri.parse(storeUrl);
        Intent storeIntent = new Intent("android.intent.action.VIEW", url);
        storeIntent.addFlags(268435456);
        // Unlike launchApp, a failure here, such as no activity handling the URI, is thrown to the
        // caller.
        context.startActivity(storeIntent);
    }

    public static boolean setFreshLoad(Context context, boolean isFreshLoad) {
        SharedPreferences preferences = context.getSharedPreferences("o7gw_minigames", 0);
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("isFreshLoad", isFreshLoad);
            // commit writes synchronously and returns whether the write succeeded.
            return edit.commit();
        }
        return false;
    }

    /**
     * Counts launches per appId in a separate preferences file. A null or empty appId is ignored.
     */
    public static void incrementLaunchCount(Context context, GWMiniGame game) {
        if (game.getAppId() != null && !game.getAppId().isEmpty()) {
            SharedPreferences sp = context.getSharedPreferences("o7gw_minigames_new", 0);
            int val = sp.getInt(game.getAppId(), -1);
            // The first call stores 0 and each later call adds 1. After three calls the value is
            // 2, so it counts launches after the first.
            if (val == -1) {
                sp.edit().putInt(game.getAppId(), 0).apply();
            } else {
                sp.edit().putInt(game.getAppId(), val + 1).apply();
            }
        }
    }
}
