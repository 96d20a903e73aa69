/*
 * Opens links from an activity. openLinkWithLoader shows a non-cancelable spinner and posts a
 * RedirectLinkOpener, which uses resolveO7Redirects to follow redirects served by configured hosts
 * and openSchemeLink to route the o7msg, o7wardrobe and o7talkingapp schemes. A result of 1 from
 * openSchemeLink means the link was not consumed and still needs an ordinary view intent.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Telephony;
import android.view.Window;
import android.widget.ProgressBar;

import app.config.ServiceUrls;
import app.core.services.AnalyticsHub;
import app.dialogs.BaseDialog;
import app.felis.bridge.ConfigCompatKt;

public class ActionUtils {


    /**
     * Resolves O7 redirect links by following them, at most five times.
     */
    public static Uri resolveO7Redirects(Uri uri, int iteration, Context context) {
        ServiceUrls serviceUrls = ConfigCompatKt.getServiceUrls();

        // Iterations start at 0, so the recursion makes at most five requests and, at iteration 5,
        // returns the URI it was given unresolved.
        for (String checkHost : AnalyticsHub.getNetworkServiceProvider().getHostsProvider().getHosts(serviceUrls)) {

            // The configured host must contain the URI host as a substring; the o7noredirectinapp
            // marker anywhere in the URI skips resolution.
            if (uri.getHost() != null && checkHost.contains(uri.getHost()) && !uri.toString().contains("o7noredirectinapp") && iteration < 5) {
                try {
                    AppLog.verbose("ActionUtils", "Calling O7 redirect #%d: %s", iteration, uri);

                    HttpResponse response =
                            HttpUtil.request(uri.toString(), null, 1,  new StringBuilder(), null, null, false);

                    String location = response.location;
                    response.disconnect();

                    // Without a location the loop goes on to the remaining hosts and then returns
                    // this URI; e.g. A redirecting to B, which answers without a location, yields
                    // B.
                    if (location != null) {
                        Uri checkUri = Uri.parse(location);
                        AppLog.debug("ActionUtils", "Got O7 redirect location: %s", checkUri);
                        //Follow chained redirects
                        return resolveO7Redirects(checkUri, iteration+1, context);
                    }
                } catch (Exception e) {
                    // A failure returns the URI of the current hop, not the one passed at
                    // iteration 0.
                    AppLog.warnException("ActionUtils", "Exception while resolving uri %s", uri, e);
                    return uri;
                }
            }
        }
        AppLog.debug("ActionUtils", "Not a O7 redirect or limit reached: %s", uri);
        return uri;
    }


    public static int openLinkWithLoader(final Activity activity, final Uri uri) {

        BaseDialog dialog = new BaseDialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressBar pv = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(pv);
        dialog.setCancelable(false);
        dialog.setOwnerActivity(activity);

        // A failure to show the dialog is ignored and the link is still opened.
        try {
            dialog.show();
        } catch(Exception e) {

        }

        // The opener gets no chooser title, request code -1 and no callback, and the method
        // returns 1 regardless of its outcome.
        ValueHolder holder = ValueHolder.getInstance();
        ((Handler) holder.value).post(new RedirectLinkOpener(activity, uri, null, -1, dialog, null));
        return 1;
    }

    /**
     * Open an o7 special link.
     *
     * For example o7msg.
     *
     * @return 1 = scheme not handled, 2 = o7msg message sent, 3 = o7wardrobe link, 5 = o7talkingapp link.
     */
    public static int openSchemeLink(Activity activity, Uri uri, String chooserTitle, int requestCode) {
        String scheme = uri.getScheme();

        // A null or other scheme returns 1.
        if(scheme != null && (scheme.equals("o7msg") || scheme.equals("o7wardrobe") || scheme.equals("o7talkingapp"))) {
            String link = uri.toString();

            if (scheme.equals("o7msg")) {

                String message = Uri.decode(link.replaceFirst(scheme + "://", ""));

                boolean sent = false;

                try {
                    Intent smsIntent = new Intent(Intent.ACTION_SEND);
                    // The first attempt targets the default SMS app when one is reported; any
                    // exception leaves sent false.
                    String defaultSMSPackage = Telephony.Sms.getDefaultSmsPackage(activity);
                    if (defaultSMSPackage != null) {
                        smsIntent.setPackage(defaultSMSPackage);
                    }
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.putExtra("sms_body", message);
                    smsIntent.putExtra(Intent.EXTRA_TEXT, message);
                    AppLog.info("ActionUtils", "Sending message with default sms app");
                    activity.startActivityForResult(Intent.createChooser(smsIntent, chooserTitle), requestCode);
                    sent = true;
                } catch (Exception e) {

                }

                //If sending with the default sms app failed we just use a chooser
                if(!sent) {
                    // This fallback sets no package and an exception here propagates to the
                    // caller, so 2 is returned only after one of the two starts succeeds.
                    Intent smsIntent = new Intent(Intent.ACTION_SEND);
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.putExtra("sms_body", message);
                    smsIntent.putExtra(Intent.EXTRA_TEXT, message);
                    AppLog.info("ActionUtils", "Sending message at generic try with chooser");
                    activity.startActivityForResult(Intent.createChooser(smsIntent, chooserTitle), requestCode);
                }

                return 2;

            }

            if(scheme.equals("o7wardrobe")) {
                final String tmpLink = link;
                // Both remaining schemes post a runnable to the UI thread that only logs a
                // warning, then return 3 or 5.
                Runnable r = new NoWardrobeInterfaceRunnable(tmpLink);
                activity.runOnUiThread(r);
                return 3;

            } else if(scheme.equals("o7talkingapp")) {
                final String tmpLink = link;

                Runnable r = new NoTalkingAppInterfaceRunnable(tmpLink);
                activity.runOnUiThread(r);
                return 5;
            }
        }

        return 1;
    }
}
