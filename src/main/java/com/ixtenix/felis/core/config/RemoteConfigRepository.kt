/*
 * Contract for the remote config source: initialize it, trigger refreshes, read parsed or raw
 * config.
 */
package com.ixtenix.felis.core.config

import androidx.lifecycle.LiveData
import app.config.ConfigRoot
import app.config.ReportResult
import app.config.SdkEvent

interface RemoteConfigRepository {
  fun initialize()
  fun refresh(sdkEvent: SdkEvent? = null)
  suspend fun getConfig(): ConfigRoot?
  suspend fun getRawData(): String?
  val configLiveData: LiveData<ReportResult>
}
