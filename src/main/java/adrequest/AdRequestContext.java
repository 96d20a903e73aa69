/*
 * Holds one shared IBA decision for the Mintegral adapters. getInstance creates the object lazily,
 * and each configureSdk call overwrites ibaState, so the adapter configured last sets what every
 * reader sees.
 */
package adrequest;

import android.app.Activity;

import com.mbridge.msdk.MBridgeSDK;

import app.adapter.IbaState;
import app.ads.AppServices;

/**
 * The Mintegral request settings the Mintegral adapters share: before each SDK init it records
 * whether interest-based ads are allowed, which the adapters' filter contexts report.
 */
public class AdRequestContext {

    public static AdRequestContext instance = null;

    /**
     * IBA_NOT_SET until configureSdk first runs.
     */
    public Object ibaState = IbaState.IBA_NOT_SET;

    public static AdRequestContext getInstance() {
        if (instance == null) {
            instance = new AdRequestContext();
        }
        return instance;
    }

    /**
     * IBA is allowed only when the adapter allows it and the legislation service gives consent for
     * the network.
     */
    public void configureSdk(MBridgeSDK sdk, Activity activity, AppServices appServices, boolean ibaAllowed, String networkName) {
        // A false ibaAllowed short-circuits, so the legislation service is asked only when the
        // adapter allows IBA.
        ibaState = ibaAllowed && appServices.legislationService.getAdNetworkConsent(networkName).enabled
                ? IbaState.IBA_SET_TO_TRUE
                : IbaState.IBA_SET_TO_FALSE;
    }
}
