/*
 * Decides when push registration should be redone. It runs only when POST_NOTIFICATIONS is
 * granted, the "notifications" setting is true and a push provider URL is configured. It then
 * registers when no registration time is stored, when at least seven days have passed, or when
 * forced. registerPush forces PushHandler.registerIfNeeded and records the current time, which
 * later calls to reRegisterIfDue compare against.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.util2.AppLog;

import app.config.ServiceUrls;

import app.felis.bridge.ConfigCompatKt;

import app.permission.NotificationPermissionKt;

import app.core.services.AnalyticsHub;

public class PushReRegistrar
{
    public final Activity activity;

    public PushReRegistrar(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Re-registers push notifications if at least 7 days passed since the last
     * registration, or if a re-registration is forced.
     */
    public static void reRegisterIfDue(Activity activity, boolean forcedReRegister)
    {
        if (!NotificationPermissionKt.isPostNotificationsGranted(activity)) return;

        String packageName = activity.getPackageName();
        // <package>_preferences is the file name of the default shared preferences, where the
        // notifications setting lives.
        String preferencesFile = packageName + "_preferences";
        SharedPreferences appPreferences = activity.getSharedPreferences(preferencesFile, Context.MODE_PRIVATE);
        boolean notificationPermission = appPreferences.getBoolean("notifications", false);

        if (notificationPermission)
        {
            ServiceUrls serviceUrls = ConfigCompatKt.getServiceUrls();
            if (serviceUrls != null && serviceUrls.getPushNotificationProvider() != null)
            {
                AppLog.info("PushHandler", "Re-register");

                long currentTime = System.currentTimeMillis();
                SharedPreferences preferences = activity.getSharedPreferences("prefs", 0);
                long notificationsRegistrationTime = preferences.getLong("notificationsRegistrationTs", 0);
                // 604,800,000 ms, which fits in an int.
                long sevenDays = 7*24*60*60*1000;

                // The default of 0 means no registration has been recorded yet.
                if (notificationsRegistrationTime > 0)
                {
                    // For example, a registration three days ago is skipped unless
                    // forcedReRegister is true.
                    if (currentTime - notificationsRegistrationTime < sevenDays && !forcedReRegister)
                    {
                        // less than 7 days have passed
                        AppLog.debug("PushHandler", "7 days haven't passed YET");
                    }
                    else
                    {
                        // more than 7 days have passed or a re-registration was forced
                        registerPush(activity);
                        AppLog.debug("PushHandler", "7 days HAVE passed (or an app update occured) - re-registering FCM");
                    }
                }
                else
                {
                    // first time registration
                    registerPush(activity);
                }
            }
        }
    }

    /**
     * With a null uid, neither the registration nor the timestamp happens, so the next call tries
     * again.
     */
    public static void registerPush(Activity activity)
    {
        String uid = AnalyticsHub.getEnvironmentInfo().getUid();
        if (uid == null)
        {
            AppLog.warn("PushHandler", "UID is null, not sending push subscribe request at the moment");
        }
        else
        {
            boolean register = true;
            PushHandler.registerIfNeeded(activity, register);
            SharedPreferences preferences = activity.getSharedPreferences("prefs", 0);
            SharedPreferences.Editor editor = preferences.edit();
            long currentTime = System.currentTimeMillis();
            // The time is recorded even when registerIfNeeded returned early because no provider
            // was available, which delays the next attempt by seven days.
            editor.putLong("notificationsRegistrationTs", currentTime);
            editor.apply();
        }
    }
}
