/*
 * Passes privacy and targeting settings to the Smaato SDK, plus Android helpers for dp/px
 * conversion, UI-thread checks, SQL placeholders and ad usability. applyPrivacyConsent reads the
 * jurisdiction, network consent and subject data from appServices.legislationService and always
 * ends by setting age and gender.
 */
package app.util;

import android.content.Context;
import android.os.Looper;

import com.ixtenix.inventory.navidad.adapters.smaato.payload.SmaatoPayloadData;
import com.smaato.sdk.core.Gender;
import com.smaato.sdk.core.SmaatoSdk;

import io.bidmachine.interstitial.InterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

import app.ads.AppServices;
import ads.smaato.SmaatoSdkInitializer;
import app.verification.AgeInfo;
import app.verification.PrivacyRegulation;
import app.verification.TrackingConfig;

public class SdkHelper {
    public static SdkHelper instance;

    /**
     * z must be true and the network's consent enabled before LGPD consent or age and gender are
     * passed on.
     */
    public void applyPrivacyConsent(SmaatoPayloadData smaatoPayloadData, AppServices appServices, SmaatoSdkInitializer smaatoSdkInitializer, boolean z, String str) {
        PrivacyRegulation f = appServices.legislationService.getJurisdiction();
        TrackingConfig a = appServices.legislationService.getAdNetworkConsent(str);
        TrackingConfig a2 = appServices.legislationService.getAdNetworkConsent(str);
        int i = 0;
        boolean z2 = false;
        if (z && a2.enabled) {
            z2 = true;
        }
        // Branches on enum position, so reordering PrivacyRegulation changes which rule applies;
        // other ordinals set neither flag.
        int ordinal = f.ordinal();
        if (ordinal == 2) {
            SmaatoSdk.setCoppa(!z);
        } else if (ordinal == 4) {
            SmaatoSdk.setLgpdConsentEnabled(z2);
        }
        Gender gender = Gender.OTHER;
        // Without consent and data sharing, age stays 0 and gender OTHER. A non-numeric age throws
        // NumberFormatException; only lowercase "m" and "f" map to a gender.
        if (z && a.enabled && smaatoPayloadData.isDataSharingAllowed()) {
            AgeInfo c = appServices.legislationService.getSubjectData(str);
            String str2 = c.age;
            String str3 = c.label;
            if (str2 != null) {
                i = Integer.parseInt(str2);
            }
            if (str3 != null) {
                if (str3.equals("m")) {
                    gender = Gender.MALE;
                } else if (str3.equals("f")) {
                    gender = Gender.FEMALE;
                }
            }
        }
        Integer num = i;
        // A null initializer throws here, before age or gender is set.
        Objects.requireNonNull(smaatoSdkInitializer);
        SmaatoSdk.setAge(num);
        SmaatoSdk.setGender(gender);
    }

    public static void appendPlaceholders(StringBuilder sb, int i) {
        // 3 gives "?,?,?"; zero or negative appends nothing.
        for (int i2 = 0; i2 < i; i2++) {
            sb.append("?");
            if (i2 < i - 1) {
                sb.append(",");
            }
        }
    }

    public static int dpToPx(float f, Context context) {
        // Adding 0.5 rounds non-negative results; 10 dp at density 2.625 gives 26.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void checkOnUiThread() {
        if (!(Looper.myLooper() == Looper.getMainLooper())) {
            throw new IllegalStateException("Not running on UI thread");
        }
    }

    public static SdkHelper getInstance() {
        if (instance == null) {
            instance = new SdkHelper();
        }
        return instance;
    }

    public static boolean isMainLooperAvailable() {
        try {
            // Reflection lets this run where android.os.Looper is absent, returning false instead
            // of failing.
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null, new Object[0]) != null) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException unused) {
            return false;
        }
    }

    public static final boolean isAdUnusable(InterstitialAd interstitialAd) {
        if (interstitialAd != null && !interstitialAd.isExpired() && !interstitialAd.isDestroyed()) {
            return false;
        }
        return true;
    }

    public static int pxToDp(float f, Context context) {
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
