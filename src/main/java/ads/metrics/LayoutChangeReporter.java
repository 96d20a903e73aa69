/*
 * Relays layout changes to the y instance given at construction by passing the view to reporter.ﾒ.
 * Any Throwable from that call is passed to jw_2.ﻐ with two messages built by decrypt, and the
 * method then returns instead of rethrowing. decrypt keeps its cursor, key and previous character
 * in static fields of o_2, hence the lock on o_2.ﮐ.
 */
package ads.metrics;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.expression.jw_2;
import com.ironsource.adqualitysdk.sdk.expression.o_2;
import com.ironsource.adqualitysdk.sdk.expression.y;

import java.util.Objects;

public final class LayoutChangeReporter implements View.OnLayoutChangeListener {
    public static byte[] encryptedData = {};
    public y reporter;
    
    public LayoutChangeReporter(y viewTracker) {
        this.reporter = viewTracker;
    }

    // Decodes an obfuscated string from encryptedData, reading it backwards.
    public static String decrypt(byte xorKey, int pos, int delta, short mask, int baseChar) {
        synchronized (o_2.ﮐ) {
            StringBuilder sb = new StringBuilder();
            // A length of -1 means delta was -31; the length then comes from the table byte at
            // 294098887 + pos, plus 30.
            int rawLength = delta + 30;
            boolean sentinel = rawLength == -1;
            if (sentinel) rawLength = (byte) (encryptedData[294098887 + pos] + 30);

            if (rawLength > 0) {
                // The rawLength - 1 bytes read backwards end at 294098887 + pos, or one past it
                // when the length came from the table, skipping that byte. For example, rawLength
                // 3 without the table starts at base + pos + 1 and reads two bytes.
                o_2.ﾇ = 294098887 + pos + rawLength - 2 + (sentinel ? 1 : 0);
                o_2.ﻛ = xorKey;
                o_2.ｋ = (char) (baseChar - 488711530);
                sb.append(o_2.ｋ);
                o_2.ﾒ = o_2.ｋ;

                o_2.ﻐ = 1;
                while (o_2.ﻐ < rawLength) {
                    byte next = encryptedData[o_2.ﾇ--];
                    // Each character is the previous one plus the masked, XORed byte, so one wrong
                    // byte shifts every later character.
                    o_2.ｋ = (char) (o_2.ﾒ + ((byte) (next + mask) ^ o_2.ﻛ));
                    sb.append(o_2.ｋ);
                    o_2.ﾒ = o_2.ｋ;
                    o_2.ﻐ++;
                }
            }
            return sb.toString();
        }
    }

    public static int callCount;

    public static int callIndex = 1;
    
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int count = callCount + 119;
        callIndex = count % 128;
        boolean parity = count % 2 == 0;
        try {
            y tracker = this.reporter;
            // Only the view is forwarded; the eight bounds arguments are not used.
            tracker.ﾒ(view);
            if (parity) {
                Objects.requireNonNull(null);
                throw null;
            }
        } catch (Throwable error) {
            jw_2.ﻐ(decrypt((byte) android.view.View.MeasureSpec.getMode(0), (TextUtils.indexOf("", '0', 0) - 294098886), (TextUtils.getCapsMode("", 0, 0) - 31), (short) (116 - Color.argb(0, 0, 0, 0)), (488711615 - TextUtils.indexOf("", '0'))).intern(), decrypt((byte) android.view.View.resolveSize(0, 0), (-294098873 - android.graphics.drawable.Drawable.resolveOpacity(0, 0)), (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 31, (short) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 123), (488711599 + Color.alpha(0))).intern(), error, false);
            return;
        }
        int count2 = callIndex + 85;
        callCount = count2 % 128;
        int parity2 = count2 % 2;
    }
}
