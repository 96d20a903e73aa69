/*
 * Observes ReportResult updates; implementers also handle device time updates and bind to a
 * lifecycle owner.
 */
package devicetime

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.config.ReportResult

interface DeviceTimeObserver : Observer<ReportResult> {
    fun onDeviceTimeUpdated()

    fun observe(owner: LifecycleOwner)
}
