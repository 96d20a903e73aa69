package app.felis.bridge

import app.config.DeviceInfo
import com.ixtenix.felis.core.config.Config

/**
 * Reads the device info from this [Config].
 */
internal suspend fun Config.getDeviceInfoLiveData(): DeviceInfo? = getDeviceInfo()
