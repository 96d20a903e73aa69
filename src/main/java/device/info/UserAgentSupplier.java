/*
 * Supplies the device user-agent string, preferring the WebView default and falling back to the
 * http.agent system property.
 */
package device.info;

import android.content.Context;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Supplier;

public class UserAgentSupplier implements Supplier<String> {

    @NonNull
    public final Context context;

    public UserAgentSupplier(@NonNull Context context) {
        this.context = Objects.requireNonNull(context);
    }

    @NonNull
    @Override
    public String get() {
        String userAgent = null;
        // An exception from the WebView lookup is printed and skips the fallback, leaving the
        // result null.
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
            if (userAgent == null)
                userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null: when both sources give nothing or the lookup threw, the empty string
        // is returned.
        return userAgent != null ? userAgent : "";
    }
}
