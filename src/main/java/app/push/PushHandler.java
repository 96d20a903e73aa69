/*
 * Static entry points for push notifications: registration state kept in the "prefs"
 * SharedPreferences, the backend subscribe and unsubscribe request, and building and posting
 * notifications from intent extras. registerIfNeeded saves the uid, FunNetworks.appId and
 * packageNameOverride to prefs and asks provider to send its token. register later reads those
 * values back, sets fb_state and posts the token to the backend on a new thread through
 * registerOnBackend. requestInProgress allows only one backend request at a time across threads.
 * showNotification handles both local reminders and remote pushes, then sends a package-scoped
 * broadcast and logs an analytics event.
 */
package app.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.hank2.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.services.AnalyticsHub;

import json.EventParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HttpResponse;
import app.util2.HttpUtil;
import app.util2.MainThreadHelper;

import events.EventBus;

import app.loading.EngineHelper;
import app.loading.EngineHelper.SubscriptionListener;

import app.config.ServiceUrls;

import app.felis.bridge.ConfigCompatKt;

import app.permission.NotificationPermissionKt;

import app.notification.events.SendNotificationEvent;
import app.notification.events.RemoteShowNotificationEvent;

import app.signature.SignatureMagicType;

public class PushHandler
{
    /**
     * Used without a null check by registerIfNeeded, reRegisterIfEnabled and isPushAvailable, so
     * it has to be assigned before any of them runs.
     */
    public static PushHandler2 provider;
    /**
     * Written to prefs by registerIfNeeded and reassigned from prefs by register, which can set it
     * back to null if nothing was saved.
     */
    public static String packageNameOverride;
    /**
     * Any non-null value is cast to SubscriptionListener by the register thread and by
     * PushUnregisterThread, so another implementation would throw ClassCastException there.
     */
    public static PushStateListener listener = null;

    /**
     * registerOnBackend sets this with compareAndSet and clears it in its finally block, so a
     * second concurrent call returns false instead of sending a request.
     */
    public static AtomicBoolean requestInProgress = new AtomicBoolean();

    private static final String TAG = "PushHandler";

    /**
     * Does nothing when no push provider is available; otherwise it sends only when forced or when
     * fb_state is not yet true.
     */
    public static void registerIfNeeded(Activity activity, boolean forced)
    {
        if (!isPushAvailable(activity))
        {
            AppLog.debug(TAG, "Ignore registration because push notification provider is not available");
            return;
        }

        if (forced || !PushHandler.isFbStateEnabled(activity))
        {
            // These values let register restore the account id and package override from prefs
            // instead of relying on in-memory statics.
            activity.getSharedPreferences("prefs", 0).edit()
                    .putString("spRequestUid", AnalyticsHub.getEnvironmentInfo().getUid())
                    .putString("spRequestAccountId", FunNetworks.appId)
                    .putString("spRequestPackageNameOverride", packageNameOverride)
                    .apply();

            provider.sendTokenToServer(activity);
        }
    }

    /**
     * Asks the provider to unregister only while fb_state is true; it neither clears fb_state nor
     * registers again.
     */
    public static void reRegisterIfEnabled(Activity activity)
    {
        if (!PushHandler.isFbStateEnabled(activity)) return;

        provider.unregisterPush(activity);
    }

    public static void setFbToken(Context context, String fbToken)
    {
        context.getSharedPreferences("prefs", 0).edit().putString("fb_token", fbToken).apply();
    }

    public static void setFbState(Context context, boolean fbState)
    {
        context.getSharedPreferences("prefs", 0).edit().putBoolean("fb_state", fbState).apply();
    }

    public static String getFbToken(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("prefs", 0);
        return sp.getString("fb_token", null);
    }

    /**
     * Defaults to false, so a fresh install counts as not registered and remote pushes are dropped
     * by showNotification.
     */
    public static boolean isFbStateEnabled(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("prefs", 0);
        return sp.getBoolean("fb_state", false);
    }

    /**
     * provider.isMarketAvailable runs first; a null service config or a null push provider URL
     * makes the result false.
     */
    public static boolean isPushAvailable(Activity activity)
    {
        Context appContext = activity.getApplicationContext();
        ServiceUrls serviceUrls = ConfigCompatKt.getServiceUrls();
        return provider.isMarketAvailable(appContext) && serviceUrls != null && serviceUrls.getPushNotificationProvider() != null;
    }

    /**
     * Shows a local (reminder) or remote (push) notification
     */
    public static void showNotification(Context context, Intent intent, boolean local)
    {
        // Guard checks come first, then the launch intent, the PendingIntent, the channel and the
        // builder, optional stacked text and up to two buttons, and last posting, broadcasting and
        // analytics.
        int notificationId;
        String shortS, title, longS;

        if (local)
        {
            AppLog.debug(TAG, "Local reminder!");
        }
        else
        {
            AppLog.debug(TAG, "Push message!");
        }

        // Without POST_NOTIFICATIONS the method returns before anything is posted, broadcast or
        // logged.
        if (!NotificationPermissionKt.isPostNotificationsGranted(context))
        {
            AppLog.debug(TAG, "Notification is not shown (permission POST_NOTIFICATIONS is not granted)");
            return;
        }

        // Remote pushes require fb_state to be true; local reminders skip this check.
        if (!local && !isFbStateEnabled(context))
        {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null)
        {
            AppLog.warn(TAG, "No extras");
            return;
        }

        for (String resultBundleDebugKey : bundle.keySet())
        {
            AppLog.traceFormat(TAG, "notification %s : %s", resultBundleDebugKey, bundle.get(resultBundleDebugKey) != null ? bundle.get(resultBundleDebugKey) : "NULL");
        }

        // A 'short' extra is required and becomes the ticker text. A missing 'long' extra below
        // also aborts the method.
        shortS = bundle.getString("short");
        if (shortS == null)
        {
            AppLog.warn(TAG, "No 'short' string");
            return;
        }
        title = bundle.getString("title");
        if (title == null || title.equals(""))
        {
            title = context.getString(R.string.app_name);
        }

        // A non-null url makes the notification open that URL with ACTION_VIEW, and none of the
        // extras below are copied.
        String url = bundle.getString("url");

        longS = bundle.getString("long");
        if (longS == null)
        {
            AppLog.warn(TAG, "No 'long' string");
            return;
        }

        // A non-numeric or missing 'group' leaves 0, which turns off text stacking. For example,
        // group "7" posts under id 1239 and stacks under key "7".
        notificationId = 0;
        if (bundle.containsKey("group"))
        {
            try
            {
                notificationId = Integer.parseInt(bundle.getString("group"));
            }
            catch (Exception e)
            {
            }
        }
        String channelID = "default";
        if (bundle.containsKey("channelID"))
        {
            channelID = bundle.getString("channelID");
        }
        // Whether sound is null decides the channel's importance when the channel is first
        // created.
        String channelSound = null;
        if (bundle.containsKey("sound"))
        {
            channelSound = bundle.getString("sound");
        }
        // One timestamp is shared by launchedViaNotification, actionTs and setWhen, so the three
        // values match.
        long timestamp = System.currentTimeMillis();
        Intent launchIntent;
        if (url == null)
        {
            // Returns null when the package has no launcher activity; the notification is then
            // skipped.
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent == null)
            {
                AppLog.error(TAG, "Cannot find launcher activity class");
                return;
            }

            launchIntent.putExtra("launchedViaNotification", timestamp);
            if (bundle.containsKey("pnd"))
                launchIntent.putExtra("pnd", bundle.getString("pnd"));

            if (bundle.containsKey("action"))
            {
                launchIntent.putExtra("action", bundle.getString("action"));
                launchIntent.putExtra("actionTs", timestamp);
            }
            if (bundle.containsKey("socialId"))
                launchIntent.putExtra("socialId", bundle.getString("socialId"));
            if (bundle.containsKey("pushType"))
                launchIntent.putExtra("pushType", bundle.getString("pushType"));
            if (bundle.containsKey("social"))
                launchIntent.putExtra("social", "true");
            if (bundle.containsKey("messages"))
                launchIntent.putExtra("messages", "true");
            if (bundle.containsKey("reminder"))
                launchIntent.putExtra("reminder", "true");
            if (bundle.containsKey("altId"))
                launchIntent.putExtra("altId", bundle.getString("altId"));
            if (bundle.containsKey("button1"))
                launchIntent.putExtra("button1", bundle.getString("button1"));
            if (bundle.containsKey("button2"))
                launchIntent.putExtra("button2", bundle.getString("button2"));
            if (bundle.containsKey("fE"))
                launchIntent.putExtra("fE", bundle.getString("fE"));
            if (bundle.containsKey("mID"))
                launchIntent.putExtra("mID", bundle.getString("mID"));

            // putExtras runs last, so for any key present in both, the bundle's own value replaces
            // the one put just above.
            launchIntent.putExtras(bundle);
        }
        else
        {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target activity receives the
        // intent instead of a new one being stacked on top.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Notification notification;
        NotificationCompat.Builder mBuilder;
        int smallIconID = R.drawable.push_message;
        @SuppressWarnings("unused")
        int iconLargeID = 0;
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // getIdentifier returns 0 for an unknown drawable name, and in that case the default
        // push_message icon stays.
        if (bundle.containsKey("icon") && bundle.getString("icon") != null)
        {
            int x = context.getResources().getIdentifier(bundle.getString("icon"), "drawable", context.getPackageName());
            smallIconID = x != 0 ? x : smallIconID;
            iconLargeID = context.getResources().getIdentifier(bundle.getString("icon") + "_n", "drawable", context.getPackageName());
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 12 and later require an explicit mutability flag on PendingIntents, and
        // FLAG_IMMUTABLE exists from API 23.
        int notificationFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.FLAG_ONE_SHOT;
        // The request code is the current time masked to its low 28 bits, so successive
        // notifications get separate PendingIntents instead of sharing one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() & 0xfffffff), launchIntent, notificationFlag);

        // This checks the app's targetSdkVersion; createNotificationChannel itself checks the
        // device SDK. If channel creation fails, nothing is posted.
        if (targetSdkVersion >= 26)
        {

            AppLog.traceFormat(TAG, "channelId: %s, channelSound: %s", channelID, channelSound);

            // Pre O-o-o-reo, notifications do not need a channelId
            try
            {
                createNotificationChannel(notificationManager, context, channelID, channelSound);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }
            mBuilder = new NotificationCompat.Builder(context, channelID);

        }
        else
        {
            mBuilder = new NotificationCompat.Builder(context, (String) null);
        }

        mBuilder.setSmallIcon(smallIconID);

        mBuilder.setTicker(shortS);

        mBuilder.setWhen(timestamp);

        // The sound branch below may replace this with DEFAULT_SOUND|DEFAULT_LIGHTS.
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);

        boolean customLayout = false;
        // Pure black in the color resource means no accent color is set.
        if (context.getResources().getColor(R.color.lollipop_notification_color) != Color.parseColor("#000000"))
        {
            mBuilder.setColor(context.getResources().getColor(R.color.lollipop_notification_color));
        }

        // The custom layout is used only below API 31, only for local reminders, and only when the
        // bool resource is true; otherwise the big-text style is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        {
            customLayout = context.getResources().getBoolean(R.bool.custom_layout_notifications) && local;
        }

        if (customLayout)
        {
            final RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.o7_notification_small);
            remoteView.setTextViewText(R.id.o7_notification_title, title);
            remoteView.setTextViewText(R.id.o7_notification_text, longS);
            mBuilder.setContent(remoteView);
        }

        if (bundle.containsKey("sound"))
        {
            if (bundle.getString("sound") == null || bundle.getString("sound").equals("true"))
            {
                mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            }
            else
            {
                mBuilder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + bundle.getString("sound").replace(".wav", "")));
            }
        }

        mBuilder.setContentIntent(contentIntent);

        mBuilder.setContentTitle(title);
        mBuilder.setContentText(longS);

        if (!customLayout)
        {
            NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
            String stackedAfterNew;
            stackedAfterNew = "" + longS;
            // Text is stacked per group id in the "expandedNotifications" prefs, newest first.
            // With "B\nA" stored and new text "C", the stored and shown value becomes "C\nB\nA".
            if (notificationId != 0)
            {
                SharedPreferences sharedPreferences = context.getSharedPreferences("expandedNotifications", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String key = "" + notificationId;
                if (sharedPreferences.contains(key))
                {
                    stackedAfterNew = longS + "\n" + sharedPreferences.getString(key, "");
                }
                // The stored value is the untruncated text; the cut below changes only what is
                // displayed.
                editor.putString(key, stackedAfterNew);
                editor.apply();
                String[] s_withDates = stackedAfterNew.split("\n");
                // If it has more than 10 lines, we need to truncate it.
                final int MAX_LINES = 10;
                // For example, 12 lines keep the first 10, which are the newest. The loop leaves a
                // trailing newline that substring then removes.
                if (s_withDates.length > MAX_LINES)
                {
                    stackedAfterNew = "";
                    for (int i = 0; i < MAX_LINES; i++)
                    {
                        stackedAfterNew += s_withDates[i] + "\n";
                    }
                    stackedAfterNew = stackedAfterNew.substring(0, stackedAfterNew.length() - 1);
                }
            }
            s.bigText(stackedAfterNew);
            mBuilder.setStyle(s);
        }



        // Each button i (1 or 2) needs a "button{i}" title. An optional "icon{i}" is looked up
        // first among the app's drawables, then among android's. An optional "action{i}" is added
        // as the notification_action extra.
        for (int i = 1; i <= 2; i++)
        {
            if (bundle.getString("button" + i) != null)
            {
                int iconID;
                int iconIDDef;
                if (bundle.getString("icon" + i) != null)
                {
                    iconID = context.getResources().getIdentifier(bundle.getString("icon" + i), "drawable", context.getPackageName());
                    iconIDDef = context.getResources().getIdentifier(bundle.getString("icon" + i), "drawable", "android");
                }
                else
                {
                    iconID = iconIDDef = 0;
                }
                // Each button opens a copy of launchIntent, so the button's extra does not leak
                // into the content intent.
                Intent buttonIntent = new Intent(launchIntent);
                if (bundle.getString("action" + i) != null)
                {
                    buttonIntent.putExtra("notification_action", bundle.getString("action" + i));
                }
                iconID = (iconID != 0 ? iconID : iconIDDef);
                String buttonTitle = bundle.getString("button" + i);

                notificationFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.FLAG_ONE_SHOT;
                // Shifting i into bits 28 and 29, above the 28-bit time mask, keeps each button's
                // request code distinct from the content intent and from the other button.
                PendingIntent acceptPIntent = PendingIntent.getActivity(context, (int) ((System.currentTimeMillis() & 0xfffffff) | ((long) i << 28)), buttonIntent, notificationFlag);

                // An icon id of 0 gives a text-only action.
                IconCompat icon = iconID == 0 ? null : IconCompat.createWithResource(null, "", iconID);
                Bundle actionExtras = new Bundle();
                CharSequence actionTitle = buttonTitle;
                boolean allowGeneratedReplies = true;
                int semanticAction = 0;
                boolean isContextual = false;
                boolean isAuthenticationRequired = false;

                ArrayList<RemoteInput> dataOnlyInputList = new ArrayList<>();
                ArrayList<RemoteInput> remoteInputList = new ArrayList<>();

                RemoteInput[] dataOnlyInputs = null;
                RemoteInput[] remoteInputs = null;

                if (!dataOnlyInputList.isEmpty())
                {
                    dataOnlyInputs = dataOnlyInputList.toArray(new RemoteInput[dataOnlyInputList.size()]);
                }
                if (!remoteInputList.isEmpty())
                {
                    remoteInputs = remoteInputList.toArray(new RemoteInput[remoteInputList.size()]);
                }

                NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(icon, actionTitle, acceptPIntent);
                actionBuilder.addExtras(actionExtras).setAllowGeneratedReplies(allowGeneratedReplies).setSemanticAction(semanticAction)
                        .setShowsUserInterface(true).setContextual(isContextual).setAuthenticationRequired(isAuthenticationRequired);
                NotificationCompat.Action buttonAction = actionBuilder.build();
                mBuilder.addAction(buttonAction);
            }

        }

        notification = mBuilder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Without 'like', the id is notificationId + 1232, so a new push in the same group
        // replaces the previous one. With 'like', the truncated current time gives each
        // notification its own id.
        if (!bundle.containsKey("like"))
            notificationManager.notify(notificationId + 1232, notification);
        else
            notificationManager.notify((int) System.currentTimeMillis(), notification);

        // A reward push without brush, like or swamp marks gotNotification and broadcasts
        // <package>.REWARDEDPUSH. Every other case marks its own flag and broadcasts
        // <package>.PUSH. Both broadcasts carry the original intent's extras.
        if (bundle.containsKey("reward") && !bundle.containsKey("brush") &&
                !bundle.containsKey("like") && !bundle.containsKey("swamp"))
        {
            markPushAction(context, "gotNotification", null);
            Intent receiveIntent = new Intent(context.getPackageName() + ".REWARDEDPUSH");
            receiveIntent.putExtras(intent);
            context.sendBroadcast(receiveIntent);
            AppLog.debugFormat(TAG, "Sending broadcast %s.REWARDEDPUSH", context.getPackageName());
        }
        else
        {
            if (bundle.containsKey("brush"))
            {
                markPushAction(context, "gotBrushNotification", null);
            }
            else if (bundle.containsKey("like"))
            {
                markPushAction(context, "gotLikeNotification", null);
            }
            else if (bundle.containsKey("swamp"))
            {
                markPushAction(context, "swamp", bundle.getString("swamp"));
            }
            Intent receiveIntent = new Intent(context.getPackageName() + ".PUSH");
            receiveIntent.putExtras(intent);
            context.sendBroadcast(receiveIntent);
            AppLog.debugFormat(TAG, "Sending broadcast %s.PUSH", context.getPackageName());
        }

        // 1 when either button key exists, otherwise null, so the event can leave the field out.
        Long hasCustomButtons = bundle.containsKey("button1") || bundle.containsKey("button2") ?
                Long.valueOf(1L) : null;

        // Reminders are logged as an "ordinary" SendNotificationEvent; everything else is logged
        // as a RemoteShowNotificationEvent.
        if (bundle.containsKey("reminder"))
        {
            Long isOrdinaryReminder = bundle.containsKey("reminder") ? null : Long.valueOf(1L);
            AnalyticsHub.getAnalytics().logEvent(new SendNotificationEvent("ordinary",
                    bundle.getString("altId", null), hasCustomButtons, isOrdinaryReminder));
        }
        else
        {
            boolean inForeground = false;
            Handler mainHandler = MainThreadHelper.handler;
            // The app counts as in the foreground only when a process whose name exactly equals
            // the package name has IMPORTANCE_FOREGROUND. A null process list counts as
            // background.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();

            if (list != null)
            {
                String pkg = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo info : list)
                {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.processName.equals(pkg))
                    {
                        inForeground = true;
                        break;
                    }
                }
            }
            String isAppActive = inForeground ? "app-active" : null;

            // Every non-null extra is converted with toString; extras with null values are left
            // out.
            EventParams pushData = new EventParams();
            for (String key : bundle.keySet())
            {
                Object value = bundle.get(key);

                if (value != null)
                {
                    pushData.put(key, value.toString());
                }
            }
            AnalyticsHub.getAnalytics().logEvent(new RemoteShowNotificationEvent(
                    bundle.getString("pnd", null), bundle.getString("mID", null),
                    hasCustomButtons, isAppActive, pushData.toString()));

        }

    }

    /**
     * Nothing happens below API 26 or when the channel already exists, so a different sound for an
     * existing channelId has no effect. The channel name comes from the id: "daily_bonus" becomes
     * "Daily bonus". An empty id makes substring throw, and showNotification catches that and
     * aborts.
     */
    public static void createNotificationChannel(NotificationManager nm, Context context,
                                                 String channelId, String sound)
    {
        // Only create the channel if it does not exist yet
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(channelId) == null)
        {
            String channelName = channelId.replaceAll("_", " ");
            NotificationChannel notificationChannel = null;
            channelName = channelName.substring(0, 1).toUpperCase() + channelName.substring(1);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // With a sound, the channel gets IMPORTANCE_DEFAULT and that raw resource. Without
                // one, it gets IMPORTANCE_LOW and the raw "tf_notification" resource.
                if (sound != null)
                {
                    notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                }
                else
                {
                    notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                    sound = "tf_notification";
                }
                String soundLocation = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + '/' + "raw" + '/' + sound.replace(".wav", "");
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                notificationChannel.setSound(Uri.parse(soundLocation), audioAttributes);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(context.getResources().getColor(R.color.lollipop_notification_color));

                // Lights use the same color resource as the notification accent; vibration is
                // turned off.
                notificationChannel.enableVibration(false);
            }
            nm.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Sets fb_state to true before the backend answers; a failed request leaves it true and does
     * not retry.
     */
    public static void register(final Context context, String pushToken)
    {
        AppLog.debug(TAG, "Push registration!");

        PushHandler.setFbState(context, true);

        // Reads back the values saved by registerIfNeeded; keys that were never saved overwrite
        // the statics with null.
        SharedPreferences prefs = context.getSharedPreferences("prefs", 0);
        String spRequestAccountId = prefs.getString("spRequestAccountId", null);
        FunNetworks.appId = spRequestAccountId;
        packageNameOverride = prefs.getString("spRequestPackageNameOverride", null);

        // If building the JSON fails, content stays null and is still sent.
        String content = null;
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pushToken", pushToken);

            content = jsonObject.toString();
        }
        catch (JSONException e)
        {
            AppLog.errorWithException(TAG, "Cannot create JSONObject", e);
        }

        final String finalContent = content;
        // registerOnBackend blocks on network I/O, so it runs on a new thread with type 2.
        new Thread()
        {
            @Override
            public void run()
            {
                boolean success = registerOnBackend(context, finalContent, 2);
                if (success)
                {
                    AppLog.debug(TAG, "Push successfully registered on backend");
                    MainThreadHelper.runOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            EventBus.getInstance().fireEvent(-900, null);
                        }
                    });

                    // Reading the static once into a local means a concurrent change between the
                    // null check and the cast cannot cause a NullPointerException.
                    PushStateListener currentListener = PushHandler.listener;
                    if (currentListener != null)
                    {
                        EngineHelper.sendSubscriptionState(((SubscriptionListener) currentListener).owner, true);
                    }
                }
            }
        }
                .start();
    }

    /**
     * Returns true only for HTTP 200 with a JSON body whose responseCode is 204. A null uid, a
     * missing or empty URL, a request already in progress, a missing responseCode (left at -1) or
     * any exception all give false.
     */
    public static boolean registerOnBackend(Context context, String content, int type)
    {
        boolean success = false;

        // This check runs before requestInProgress is touched, so an early return leaves the flag
        // unchanged.
        String uid = AnalyticsHub.getEnvironmentInfo().getUid();
        if (uid == null)
        {
            AppLog.warn(TAG, "UID is null, not sending push subscribe request at the moment");
        }
        else
        {
            String url = null;

            ServiceUrls serviceUrls = ConfigCompatKt.getServiceUrls();
            if (serviceUrls != null)
            {
                url = serviceUrls.getPushNotificationProvider();
            }

            if (url != null && !url.isEmpty())
            {
                if (!requestInProgress.compareAndSet(false, true))
                {
                    AppLog.warn(TAG, "Push request already in progress, returning false");
                }
                else
                {
                    HttpResponse connection = null;
                    // The configured URL's domain is replaced with FunNetworks' server base before
                    // the query is appended.
                    StringBuilder urlSb = new StringBuilder(FunNetworks.replaceDomain(url, FunNetworks.getServerBaseUrl()));

                    SignatureMagicType.LegacyPushNotificationSignatureMagic s = SignatureMagicType.LegacyPushNotificationSignatureMagic.INSTANCE;

                    Uri.Builder uriBuilder = new Uri.Builder();
                    // Common query parameters are signed with the legacy push signature magic for
                    // this uid.
                    Map<?, ?> paramsMap = AnalyticsHub.getNetworking().getCommonQueryParamsProvider().buildQueryParams(s, uid);
                    for (Map.Entry<?, ?> entry : paramsMap.entrySet())
                    {
                        String key = (String) entry.getKey();
                        String value = entry.getValue().toString();

                        uriBuilder.appendQueryParameter(key, value);
                    }

                    // A Uri.Builder with only query parameters produces "?k=v&..." with encoded
                    // values, which is appended directly to the URL.
                    Uri uri = uriBuilder.build();
                    String queryString = uri.toString();
                    urlSb.append(queryString);

                    url = urlSb.toString();

                    AppLog.debugFormat(TAG, "push request url = %s", url);

                    Map<String, String> headers = new TreeMap<>();

                    headers.put("Content-Type", "application/json");

                    int innerResponseCode = -1;
                    try
                    {
                        StringBuilder errorContent = new StringBuilder();
                        connection = HttpUtil.request(url, content, type, errorContent, null, headers, true);
                        InputStream is = connection.stream;
                        String response = MainThreadHelper.readString(is);
                        JSONObject jsonObject = new JSONObject(response);
                        // A body that is not JSON throws here and is caught below as a failure.
                        if (jsonObject.has("responseCode"))
                            innerResponseCode = jsonObject.getInt("responseCode");

                        // successfully registered on backend
                        if (connection.responseCode == 200 && innerResponseCode == 204)
                        {
                            success = true;
                        }
                    }
                    catch (Exception e)
                    {
                        AppLog.errorWithException(TAG, "Cannot register/unregister Push on backend", e);
                        AppLog.errorWithException(TAG, "Check signature magic (file 'assets/signature.json')", e);
                    }
                    finally
                    {
                        // Cleared even after an exception, so a later call can send again.
                        requestInProgress.set(false);
                        if (connection != null)
                        {
                            connection.disconnect();
                        }
                    }
                }
            }
        }

        return success;
    }

    /**
     * Stores action=true. gotBrushNotification also gets a "gotBrushNotificationTS" time.
     */
    public static void markPushAction(Context context, String action, String value)
    {
        SharedPreferences sp = context.getSharedPreferences("prefs", 0);

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(action, true);
        // For "swamp", the later putString replaces the boolean in this same edit, so the key ends
        // up holding the string value.
        if (action.equals("gotBrushNotification"))
        {
            editor.putLong(action + "TS", System.currentTimeMillis());
        }
        else if (action.equals("swamp"))
        {
            editor.putString(action, value);
        }
        editor.apply();
    }
}
