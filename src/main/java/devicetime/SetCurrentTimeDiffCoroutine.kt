package devicetime

import com.ixtenix.felis.core.time.DeviceTimeImpl
import kotlin.math.abs

internal suspend fun DeviceTimeImpl.setCurrentTimeDiff() {
    var result = true
    val currentTime = System.currentTimeMillis()
    // We take server time if server request was successful,
    // otherwise local time, so that server time - local time == 0
    val serverTime = config.getTimeStamp() ?: run {
        result = false
        currentTime
    }
    val delta = currentTime - serverTime
    // Differences of up to 5 seconds are treated as no difference
    repository.serverDeltaTime = (if (abs(delta)
        <= 5000L) 0L else delta)
    repository.localDeltaTimeSync = timeOffset
    repository.clockSynced = result
}
