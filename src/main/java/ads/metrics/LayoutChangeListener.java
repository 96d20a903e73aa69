/*
 * Layout change listener that, unless the r_2 check says to skip, hands its group and itself to
 * ix_2.c, and reports any throwable through jw_2 with two decoded message strings instead of
 * letting it escape the layout pass.
 */
package ads.metrics;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.adqualitysdk.sdk.expression.a_2;
import com.ironsource.adqualitysdk.sdk.expression.ix_2;
import com.ironsource.adqualitysdk.sdk.expression.jw_2;
import com.ironsource.adqualitysdk.sdk.expression.r_2;

public final class LayoutChangeListener
        implements View.OnLayoutChangeListener {
        public LayoutChangeListener(ix_2 paramRTAdsAccessibilityWorker, ViewGroup paramViewGroup) {
        handler = paramRTAdsAccessibilityWorker;
        group = paramViewGroup;
        }

@Override
public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldleft, int oldTop, int oldRight, int oldBottom)
        {
        // When the r_2 singleton check returns true, the layout change is ignored.
        if (r_2.ﾒ().ﻛ()) {
        return;
        }
        try {
        ix_2.c(handler, group, this);
        return;
        }
        catch (Throwable localThrowable) {
        // Any failure from the handler is caught here so it never reaches the view system; the
        // uptime only feeds the key argument of the second decode.
        long uptimeMillis = SystemClock.uptimeMillis();
        jw_2.ﻐ(decodeText(25 - ImageFormat.getBitsPerPixel(0), TextUtils.getTrimmedLength(""), (char)Color.blue(0)).intern(), decodeText(24 + TextUtils.indexOf("", '0', 0), View.MeasureSpec.getSize(0) + 26, (char)((int)(1L - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)))).intern(), localThrowable, false);
        }
        }

// Decodes an obfuscated string from keyChars.
public static String decodeText(int length, int offset, char key) {
        char[] chars;
        // The loop index lives in the shared static field a_2.ﻐ, so locking a_2.ﾒ stops concurrent
        // decodes from overwriting each other's position.
        synchronized (a_2.ﾒ) {
        chars = new char[length];
        a_2.ﻐ = 0;
        while (a_2.ﻐ < length) {
        int var = a_2.ﻐ;
        // Each output char is the keyChars entry at offset plus index, XORed with the index times
        // a fixed multiplier and then with the key, then cut to 16 bits.
        chars[var] = ((char) ((int) ((keyChars[(var + offset)] ^ a_2.ﻐ * -4745726446423406013L) ^ key)));
        var = a_2.ﻐ + 1;
        a_2.ﻐ = var;
        }
        }
        return new String(chars);
        }

public ix_2 handler;
public ViewGroup group;
public static char[] keyChars = {};
        }
