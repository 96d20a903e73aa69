/*
 * Static helpers tied to the app context c_2.d. They convert between pixels and
 * density-independent units, find the Activity and content view behind a view, measure the screen,
 * read asset text and open a store link. d, f and g read c_2.d without a null check, so it must be
 * set before they run.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class c0_2 {
    public static final int a = 0;

    public static void a(v_2 clickCallback, Uri uri) throws ActivityNotFoundException, NullPointerException {
        String str;
        if ("".equals(uri.getScheme())) {
            int i = b1_2.c.a;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("");
            stringBuilder2.append(uri.getQuery());
            str = stringBuilder2.toString();
        } else {
            int i2 = b1_2.c.a;
            StringBuilder stringBuilder4 = new StringBuilder();
            stringBuilder4.append("https://play.google.com/store/apps/");
            stringBuilder4.append(uri.getHost());
            stringBuilder4.append("?");
            stringBuilder4.append(uri.getQuery());
            str = stringBuilder4.toString();
        }
        Uri parse = Uri.parse(str);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(parse);
        c_2.d().startActivity(intent);
        clickCallback.r();
    }

    public static Activity b(View view) {
        Context context = view.getContext();
        // Strips ContextWrapper layers until an Activity appears, and returns null if the chain
        // ends without one, as with an application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static ViewGroup c(View view) {
        Activity findActivity = b(view);
        if (findActivity == null) {
            return null;
        }
        return (ViewGroup) findActivity.findViewById(android.R.id.content);
    }

    public static z1_2.a_2 d(View view) {
        int orientation = c_2.d.getResources().getConfiguration().orientation;
        int width = 0;
        int height = 0;
        Activity findActivity = view != null ? b(view) : null;
        // getRealSize includes the system bar areas; the default display metrics used without an
        // activity may leave them out.
        if (findActivity != null) {
            Point point = new Point();
            findActivity.getWindowManager().getDefaultDisplay().getRealSize(point);
            width = point.x;
            height = point.y;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) c_2.d.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        }
        int pxToDp = f(width);
        int pxToDp2 = f(height);
        // Orientation 1 is portrait, which keeps the measured order; any other orientation swaps
        // it. E.g. 1080 by 1920 px at density 3 gives 360 by 640 in portrait.
        if (orientation == 1) {
            return new z1_2.a_2(pxToDp, pxToDp2);
        }
        return new z1_2.a_2(pxToDp2, pxToDp);
    }

    public static String e(String str) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns an empty string when there is no context or asset manager; otherwise each line
        // is trimmed and ends with a newline, including the last one.
        if (!(c_2.d == null || c_2.d.getAssets() == null)) {
            InputStream open = c_2.d.getAssets().open(str);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine.trim());
                stringBuilder.append("\n");
            }
            bufferedReader.close();
            open.close();
        }
        return stringBuilder.toString();
    }

    public static int f(int i) {
        // Rounds to nearest by adding 0.5 before truncating, e.g. 1080 px at density 2.625 gives
        // 411.43 + 0.5, which becomes 411.
        return (int) (((float) i) / c_2.d.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int g(int i) {
        // The inverse of f with the same rounding, e.g. 50 at density 2.625 gives 131.25 + 0.5,
        // which becomes 131.
        return (int) (((float) i) * c_2.d.getResources().getDisplayMetrics().density + 0.5f);
    }
}
