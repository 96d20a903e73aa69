/*
 * Runs the link-opening steps posted by openLinkWithLoader: it first tries a redirectUrl query
 * parameter as a special-scheme link, then resolves redirects on the original URI and tries that,
 * and finally opens the resolved URI with a view intent. The loading dialog is dismissed whether
 * run finishes or an exception is caught.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

public class RedirectLinkOpener implements Runnable {
    public final Activity activity;
    public final Uri uri;
    public final String chooserTitle;
    public final int requestCode;
    public final Dialog dialog;
    public final IntentCallback callback;

    public RedirectLinkOpener(Activity activity, Uri uri, String chooserTitle, int requestCode, Dialog dialog, IntentCallback callback) {
        this.activity = activity;
        this.uri = uri;
        this.chooserTitle = chooserTitle;
        this.requestCode = requestCode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Activity tmpActivity = activity;
            Uri tmpUri = uri;
            String tmpTitle = chooserTitle;
            int tmpRequestCode = requestCode;

            String redirectUrlParam = tmpUri.getQueryParameter("redirectUrl");

            int mCheckOpenSchemeLink;
            if(redirectUrlParam == null) {
                mCheckOpenSchemeLink = 1;
            } else {
                mCheckOpenSchemeLink = ActionUtils.openSchemeLink(tmpActivity, Uri.parse(redirectUrlParam), tmpTitle, tmpRequestCode);
            }

            if(mCheckOpenSchemeLink == 1) {

                // Resolution starts from the original URI, not from the redirectUrl value, at
                // iteration 0.
                Uri resolvedUri = ActionUtils.resolveO7Redirects(uri, 0, this.activity);

                mCheckOpenSchemeLink = ActionUtils.openSchemeLink(tmpActivity, resolvedUri, tmpTitle, tmpRequestCode);

                if (mCheckOpenSchemeLink == 1) {

                    try {
                        // The dialog is dismissed before the view intent starts, so this path
                        // returns early and skips the final dismiss.
                        dialog.dismiss();
                    } catch (Exception e) {}

                    Intent mainIntent = new Intent(Intent.ACTION_VIEW);
                    mainIntent.setData(resolvedUri);

                    if(callback != null) {
                        callback.onIntentReady(mainIntent);
                    }

                    try {
                        // If no activity handles the intent directly, a chooser is tried; an
                        // exception from it reaches the outer catch.
                        activity.startActivityForResult(mainIntent, requestCode);
                    } catch (Exception e) {
                        //Start activity with generic list
                        activity.startActivityForResult(Intent.createChooser(mainIntent, chooserTitle), requestCode);
                    }
                    return;

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dialog.dismiss();
        } catch (Exception e) {}
    }

}
