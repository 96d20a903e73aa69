/*
 * Holds the SDK initialization state for the Mobvista adapters. The interstitial, native and
 * rewarded adapters call initSdk from loadAd, which applies the request configuration and starts
 * initialization only when none has succeeded or is in progress. The static initialized flag, set
 * by the init callback, is what those adapters check before creating handlers.
 */
package mobvista.rewarded;

import android.app.Activity;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import adrequest.AdRequestContext;
import app.ads.AppServices;
import app.ads2.AdPricingBase;

public class MobvistaSdkManager extends AdPricingBase {
    /**
     * Static and shared by every caller; initializing stops a second init from starting while one
     * is pending.
     */
    public static boolean initialized = false;
    public static boolean initializing = false;
    public static MobvistaSdkManager instance;

    /**
     * Returns the shared manager instance, creating it on first use.
     */
    public static MobvistaSdkManager getInstance() {
        if (instance == null) {
            instance = new MobvistaSdkManager();
        }
        return instance;
    }

    /**
     * Applies the request configuration to the SDK and starts its initialization
     * unless it has already succeeded or is still in progress.
     */
    public synchronized void initSdk(String appId, String appKey, Activity activity, AppServices appServices, boolean mutedIba, String adapterName, AdRequestContext config) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // Runs on every call, even after initialization has finished.
        config.configureSdk(
                sdk,
                activity,
                appServices,
                mutedIba,
                adapterName);

        if (!initialized && !initializing) {
            initializing = true;
            sdk.init(sdk.getMBConfigurationMap(appId, appKey), activity, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    initialized = true;
                    initializing = false;
                }

                @Override
                public void onInitFail(String s) {
                    // A failure clears both flags, so the next initSdk call starts initialization
                    // again.
                    initialized = false;
                    initializing = false;
                }
            });
        }
    }
}
