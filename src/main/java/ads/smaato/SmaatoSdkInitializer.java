/*
 * Starts the Smaato SDK at most once per process, taking the publisher id from the placement or
 * else from the app manifest. The initialized flag is static, so every instance shares it, not
 * only the one returned by getInstance.
 */
package ads.smaato;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.smaato.sdk.core.SmaatoSdk;

import app.ads2.AdPricingBase;

public class SmaatoSdkInitializer extends AdPricingBase {

    public static boolean initialized;
    public static SmaatoSdkInitializer instance;

    /**
     * Creates the shared instance on first request and returns that same one afterwards.
     */
    public static SmaatoSdkInitializer getInstance() {
        if (instance == null) {
            instance = new SmaatoSdkInitializer();
        }
        return instance;
    }

    public void initialize(Activity activity, String placementPublisherId) {
        if (!initialized) {
            try {
                Application application = activity.getApplication();
                PackageManager packageManager = application.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                // A non-null placementPublisherId wins; otherwise the manifest integer under
                // com.smaato.sdk.core.PUBLISHER_ID is turned into text, so 12345 becomes "12345",
                // and a missing meta-data bundle gives "0".
                SmaatoSdk.init(application, placementPublisherId == null ? String.valueOf(
                        applicationInfo.metaData == null ? 0 : applicationInfo.metaData.getInt("com.smaato.sdk.core.PUBLISHER_ID")) : placementPublisherId);

                // Set only after init returns, so a NameNotFoundException leaves it false and the
                // next call tries again.
                initialized = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }
}
