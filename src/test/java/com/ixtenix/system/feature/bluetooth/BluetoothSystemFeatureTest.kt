/*
 * Drives BluetoothSystemFeature with a recording engine messenger. Scanning with a name pattern
 * must file a companion device association request. A device picked in the chooser, delivered as
 * an activity result on the event bus, must reach the engine as a JSON list of name and address.
 */
package com.ixtenix.system.feature.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import bridge.BluetoothScanResultHandler
import com.ixtenix.engine.messaging.EngineMessenger
import eventbus.ActivityResultEvent
import events.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BluetoothSystemFeatureTest {

    private val sent = ArrayList<String>()
    /**
     * Records each message as Target.Method(data), the form the assertion compares; the other
     * messenger calls do nothing.
     */
    private val messenger = object : EngineMessenger {
        override fun initialize() = Unit
        override fun onReadyToReceiveMessages() = Unit
        override fun sendEvent(name: String, data: String) = Unit
        override fun sendMessage(objectName: String, methodName: String, data: String) {
            sent.add("$objectName.$methodName($data)")
        }
    }

    @Test
    fun scanAsksForACompanionDeviceAndSendsThePickedOneToTheEngine() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The device is given Bluetooth LE, companion device setup and an enabled adapter before
        // the scan starts.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP, true)
        val adapter = activity.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)

        // As the engine helper's system feature controller makes it for the engine.
        val bluetooth = BluetoothSystemFeature(activity, BluetoothScanResultHandler(messenger))
        bluetooth.startScanning("Bud.*")
        shadowOf(Looper.getMainLooper()).idle()
        // The scan reaches the system's companion device manager, whose last association request
        // is then set.
        assertNotNull(shadowOf(activity.getSystemService(CompanionDeviceManager::class.java)).lastAssociationRequest)

        // The user picks the device in the system's chooser; the activity fires its result on the bus.
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("Bud 1")
        // The result carries the device wrapped in a ScanResult under EXTRA_DEVICE.
        val picked = Intent().putExtra(CompanionDeviceManager.EXTRA_DEVICE, ScanResult(device, null, 0, 0))
        // The result is fired straight on the bus, the way the activity passes its results on, so
        // no real chooser is needed.
        EventBus.getInstance().fireEvent(-9, ActivityResultEvent(193501, Activity.RESULT_OK, picked))
        // The device's name and address come back as the one entry of the list sent to GameBud.
        assertEquals("""GameBud._OnBluetoothScanComplete([{"name":"Bud 1","address":"00:11:22:33:44:55"}])""", sent.last())
    }
}
