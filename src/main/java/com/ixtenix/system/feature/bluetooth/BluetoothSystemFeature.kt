/*
 * Lets the engine pick a Bluetooth LE device through the system companion device dialog and
 * reports the choice back as JSON. startScanning checks support, asks the user to turn Bluetooth
 * on if needed by suspending on a CompletableDeferred, then starts an association request with a
 * 10 second timeout. System screen results arrive as EventBus event -9, which the activity fires
 * from onActivityResult. onEvent completes the pending enable request or turns a scan result into
 * a BleDevice. Unsupported, refused, timed-out, paused and picked outcomes are sent through
 * notifyEngine as a JSON array of zero or one device.
 */
package com.ixtenix.system.feature.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.companion.AssociationRequest
import android.companion.BluetoothLeDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import bluetooth.feature.BleDevice
import bluetooth.feature.CompanionDeviceCallback
import bluetooth.ScanResultCallback
import bridge.BluetoothScanResultHandler
import com.ixtenix.system.feature.SystemFeature
import eventbus.ActivityResultEvent
import events.EventBus
import events.EventListener2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.util2.AppLog
import app.util2.MainThreadHelper
import java.util.regex.Pattern

/**
 * activity supplies system services, lifecycleScope and startActivityForResult. The callback must
 * be a BluetoothScanResultHandler, since notifyEngine casts it.
 */
class BluetoothSystemFeature(var activity: FragmentActivity, private var bluetoothScanningResultCallback: ScanResultCallback) :
    SystemFeature,
    EventListener2,
    DefaultLifecycleObserver {

    /**
     * From API S the adapter comes from BluetoothManager, earlier from the deprecated static
     * getter. Null means no adapter, which makes isSupported false and ensureBluetoothEnabled
     * return false.
     */
    private val bluetoothAdapter: BluetoothAdapter? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        } else {
            @Suppress("DEPRECATION")
            BluetoothAdapter.getDefaultAdapter()
        }

    /**
     * Pending answer to the enable prompt: set before the system activity starts, then completed
     * and cleared by onEvent when the result arrives.
     */
    private var enableRequest: CompletableDeferred<Boolean>? = null

    /**
     * scanInProgress is set when an association request starts. scanCanceled marks that the
     * running scan's result is no longer wanted, which also stops the timeout from reporting.
     */
    var scanInProgress = false
    var scanCanceled = false
    /**
     * Created on first use and bound to the main looper; it runs the scan timeout.
     */
    private val handler by lazy(MainHandlerFactory)

    init {
        // Posted to the main thread because lifecycle observers must be added there. Until the
        // post runs, activity results and process pauses are not seen.
        MainThreadHelper.post {
            EventBus.getInstance().addListener(EVENT_ON_ACTIVITY_RESULT, this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    /**
     * Returns true if the device has a Bluetooth adapter and supports Bluetooth LE and companion device setup.
     */
    override val isSupported: Boolean
        get() = bluetoothAdapter != null &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            activity.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
            activity.packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP)

    /**
     * Orders the device to start scanning.
     * Turns Bluetooth on if needed, then lets the user pick a device;
     * the result is passed back to the engine.
     */
    fun startScanning(namePattern: String?) {
        AppLog.debug(TAG, "startScanning")

        // An unsupported device gets an immediate empty result, [], without any prompt.
        if (isSupported.not()) {
            notifyEngine(null)
            return
        }

        // Runs on the main dispatcher in the activity's lifecycleScope, so it is cancelled if the
        // activity is destroyed while waiting on the enable prompt.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            if (!ensureBluetoothEnabled()) {
                AppLog.debug(TAG, "bluetooth turn on rejected")
                notifyEngine()
                return@launch
            }
            scanForDevices(namePattern)
        }
    }

    /**
     * Marks a running scan as canceled.
     */
    fun cancelScanning() {
        AppLog.debug(TAG, "cancelScanning")
        // Only flags a running scan; without one this does nothing.
        if (scanInProgress) {
            scanCanceled = true
        }
    }

    /**
     * Returns at once when the adapter is missing or already on. Otherwise it starts the system
     * enable prompt and suspends until onEvent completes the deferred with whether the user
     * agreed.
     */
    private suspend fun ensureBluetoothEnabled(): Boolean {
        if (bluetoothAdapter == null) return false
        if (bluetoothAdapter.isEnabled) return true

        return CompletableDeferred<Boolean>().let {
            enableRequest = it
            val turnOn = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            activity.startActivityForResult(turnOn, REQUEST_BLUETOOTH_ENABLE)
            enableRequest!!.await()
        }
    }

    private fun scanForDevices(namePattern: String?) {
        AppLog.debug(TAG, "scanForDevices")
        // A new request clears any earlier cancel. If a scan is already running, no second
        // association starts, but the timeout below is still restarted.
        scanCanceled = false
        if (!scanInProgress) {
            scanInProgress = true
            val deviceManager = activity.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager
            // A null namePattern applies no name filter. A non-null one is compiled as a regular
            // expression, so an invalid pattern throws PatternSyntaxException.
            val deviceFilter = BluetoothLeDeviceFilter.Builder().setNamePattern(namePattern?.let { Pattern.compile(it) }).build()
            val pairingRequest = AssociationRequest.Builder().addDeviceFilter(deviceFilter).build()
            deviceManager.associate(pairingRequest, CompanionDeviceCallback(this), null)
        } else {
            AppLog.debug(TAG, "scan already in progress")
        }
        // Clearing earlier callbacks means only the latest timeout counts. After 10000 ms, if the
        // scan is still running and not canceled, it is canceled and an empty result sent.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            if (!scanCanceled && scanInProgress) {
                cancelScanning()
                notifyEngine()
            }
        }, SCAN_TIMEOUT)
    }

    override fun onEvent(status: Int, data: Any?) {
        if (status == EVENT_ON_ACTIVITY_RESULT) {
            // data must be an ActivityResultEvent; LegacyBindingActivity.onActivityResult fires
            // event -9 with one.
            val (requestCode, resultCode, resultData) = data as ActivityResultEvent
            when (requestCode) {
                REQUEST_BLUETOOTH_ENABLE -> {
                    // True only for RESULT_OK; any other result code, including a dismissed
                    // prompt, resumes ensureBluetoothEnabled with false.
                    enableRequest?.complete(resultCode == Activity.RESULT_OK)
                    enableRequest = null
                }
                REQUEST_BLUETOOTH_SCAN -> {
                    // On RESULT_OK the chosen device is read from the CompanionDeviceManager extra
                    // as a ScanResult. Otherwise, or with no device in it, the engine gets an
                    // empty array.
                    var device: BleDevice? = null
                    if (resultCode == Activity.RESULT_OK) {
                        @Suppress("DEPRECATION")
                        val scanResult: ScanResult? = resultData?.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE)
                        scanResult?.device?.let {
                            device = BleDevice(it.name, it.address)
                        }
                    }
                    AppLog.debug(TAG, "onActivityResult - device: ${device?.name}")
                    notifyEngine(device)
                }
            }
        }
    }

    /**
     * Passes scanned device back to the engine.
     */
    fun notifyEngine(device: BleDevice? = null) {
        // Sends the JSON to the GameBud receiver as _OnBluetoothScanComplete; deviceToJson runs
        // once for the log and again for the message.
        AppLog.debug(TAG, "notifyEngine: ${deviceToJson(device)}")
        (bluetoothScanningResultCallback as BluetoothScanResultHandler).messenger.sendMessage("GameBud", "_OnBluetoothScanComplete", deviceToJson(device))
    }

    /**
     * A device named Pad with address AA:BB gives [{"name":"Pad","address":"AA:BB"}], and null
     * gives []. JSONObject.put drops a null name, and any exception leaves the array as built so
     * far.
     */
    private fun deviceToJson(device: BleDevice?): String {
        val response = JSONArray()
        runCatching {
            device?.let {
                val deviceJson = JSONObject().apply {
                    put("name", it.name)
                    put("address", it.address)
                }
                response.put(deviceJson)
            }
        }
        return response.toString()
    }

    /**
     * Observed on the process lifecycle, so this runs when the whole app leaves the foreground. A
     * scan still pending is canceled and reported as empty, and the cancel flag stops the timeout
     * from sending a second result.
     */
    override fun onPause(owner: LifecycleOwner) {
        AppLog.debug(TAG, "onPause - scanInProgress:$scanInProgress - scanCanceled:$scanCanceled")
        if (scanInProgress && !scanCanceled) {
            cancelScanning()
            notifyEngine(null)
        }
    }

    /**
     * The other lifecycle callbacks do nothing.
     */
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}
}

/**
 * Same event number that LegacyBindingActivity.onActivityResult fires with an ActivityResultEvent.
 */
private const val EVENT_ON_ACTIVITY_RESULT = -9
/**
 * Distinct request codes that tell the enable prompt and the device picker apart in onEvent.
 */
private const val REQUEST_BLUETOOTH_ENABLE = 980135
private const val REQUEST_BLUETOOTH_SCAN = 193501
/**
 * Scan timeout in milliseconds, 10 seconds.
 */
private const val SCAN_TIMEOUT = 10000L
private const val TAG = "BluetoothSystemFeature"

/**
 * Lazy initializer for handler, so the Handler is bound to the main looper and the timeout runs on
 * the main thread.
 */
private object MainHandlerFactory : () -> Handler {
    override fun invoke() = Handler(Looper.getMainLooper())
}
