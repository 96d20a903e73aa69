/*
 * Builds the JSON capability map h once, at construction, and a() later writes it under the
 * inherited key a. Phone support is probed through the app context c_2.d, while the sms, calendar,
 * storePicture and inlineVideo entries are always false.
 */
package com.amazon.device.ads;

import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.amazon.device.ads.MetricsReporter;

public class b2_2 extends u1_2 {
    public JSONObject h = new JSONObject();

    public b2_2() {
        super("supports");
        try {
            JSONObject jSONObject;
            String str;
            boolean z = true;
            try {
                // On API 23 and above, phone support also needs the CALL_PHONE permission to be
                // granted; older versions skip this check.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (c_2.d.checkSelfPermission("android.permission.CALL_PHONE") != 0) {
                        z = false;
                    }
                }
                if (z) {
                    // Phone type 0 is TelephonyManager.PHONE_TYPE_NONE, meaning the device has no
                    // telephony radio.
                    if (((TelephonyManager) c_2.d.getSystemService("phone")).getPhoneType() == 0) {
                        z = false;
                    }
                }
            } catch (RuntimeException e) {
                // Any runtime failure in the probe, such as a null context, is reported and
                // treated as unsupported instead of aborting construction.
                MetricsReporter.report(2, 1, "Fail to execute isTelSupported method", e);
                z = false;
            }
            jSONObject = this.h;
            str = "";
            jSONObject.put(str, z);
            jSONObject = this.h;
            str = "sms";
            boolean z2 = false;
            jSONObject.put(str, z2);
            jSONObject = this.h;
            str = "calendar";
            jSONObject.put(str, z2);
            jSONObject = this.h;
            str = "storePicture";
            jSONObject.put(str, z2);
            jSONObject = this.h;
            str = "inlineVideo";
            jSONObject.put(str, z2);
        } catch (Exception e2) {
            // A failure while filling the map leaves h holding only the entries written so far.
            e2.printStackTrace();
        }
    }

    @Override
    public void a(JSONObject jSONObject) {
        try {
            jSONObject.put(this.a, this.h);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
