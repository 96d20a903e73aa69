/*
 * Keeps the activity, a Bluetooth scan-result callback built at construction, and two feature
 * slots, vibrate and bluetooth, that are filled from outside.
 */
package systemfeatures;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.system.feature.bluetooth.BluetoothSystemFeature;
import com.ixtenix.system.feature.vibrate.VibrateSystemFeature;

import app.loading.EngineHelper;
import bluetooth.ScanResultCallback;
import bridge.BluetoothScanResultHandler;

/**
 * Holds the system features the engine asked for, each made on its first request.
 */
public final class SystemFeatureController {
    public final FragmentActivity activity;
    public final ScanResultCallback callback;
    /**
     * Both slots start null, and nothing in this class assigns them.
     */
    public VibrateSystemFeature vibrate;
    public BluetoothSystemFeature bluetooth;

    public SystemFeatureController(FragmentActivity activity, EngineHelper helper) {
        this.activity = activity;
        // Bluetooth scan results reach the engine through the helper's messenger.
        this.callback = new BluetoothScanResultHandler(helper.getMessenger());
    }
}
