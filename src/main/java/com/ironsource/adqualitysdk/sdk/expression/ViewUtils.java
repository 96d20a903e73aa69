/*
 * Static adapters that unpack script arguments by position and call ViewFinder for view lookups in
 * a hierarchy or activity, and for on-screen checks.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class ViewUtils extends ArgumentHelper {
    public static <E extends View> E findViewOfType(List<Object> args) {
        // Arguments are read as (root view, view class, boolean flag) by position.
        return ViewFinder.findViewRecursively(getArg(args, 0, View.class),
	        getArg(args, 1, Class.class), getArg(args, 2, Boolean.class));
    }

    public static View getRootView(List<Object> args) {
        return ViewFinder.getContentView(getArg(args, 0, Activity.class));
    }

    public static WebView createWebView(List<Object> args) {
        Activity activity = getArg(args, 0, Activity.class);
        int maxCount = -1;
        String tag = null;
        List<String> prohibitedIds = new ArrayList<>();

        // Optional arguments are read in order, each only when all earlier ones are present: max
        // count (default -1), tag (default null), then prohibited ids (default empty list).
        // Example: [activity, 3] searches with count 3, no tag and no prohibited ids.
        if (args.size() > 1) {
            maxCount = getArg(args, 1, Integer.class);
            if (args.size() > 2) {
                tag = getArg(args, 2, String.class);
                if (args.size() > 3) {
                    prohibitedIds = getArg(args, 3, List.class);
                }
            }
        }
        return ViewFinder.findFirstViewInActivity(activity, WebView.class, maxCount, prohibitedIds, tag);
    }

    public static boolean isViewAttached(List<Object> args) {
        return ViewFinder.isVisibleOnScreen(getArg(args, 0, View.class));
    }
}
