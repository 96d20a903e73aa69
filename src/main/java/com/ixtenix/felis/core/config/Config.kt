/*
 * Declares the read side of remote configuration: a refresh trigger that takes an optional SDK
 * event, the raw config text, the parsed ConfigRoot, report results as LiveData, and one suspend
 * getter per config section. getLiveData turns any suspend getter on this interface into LiveData.
 */
package com.ixtenix.felis.core.config

import androidx.lifecycle.LiveData
import app.config.AnalyticsConfig
import app.config.ConfigRoot
import app.config.ConnectivityTest
import app.config.DeviceInfo
import app.config.ExternalApp
import app.config.General
import app.config.ReportResult
import app.config.SdkEvent
import app.config.ServiceUrls
import app.config.UserInfo
import app.config.UserSupport
import app.config.VideoGallery2
import com.ixtenix.felis.core.config.domain.Ads

interface Config {
  fun refresh(sdkEvent: SdkEvent? = null)
  suspend fun getRawData(): String?

  /**
   * The current config, null while none was loaded; waits for the cached one to be read first.
   */
  suspend fun awaitConfig(): ConfigRoot?
  val configLiveData: LiveData<ReportResult>

  suspend fun getUserInfo(): UserInfo?
  suspend fun getDeviceInfo(): DeviceInfo?
  suspend fun getTimeStamp(): Long?
  suspend fun getServiceUrls(): ServiceUrls?

  fun <T : Any> getLiveData(block: suspend Config.() -> T?): LiveData<T>

  /**
   * Every section getter is nullable, so callers must handle a section that is absent.
   */
  suspend fun getExternalApps(): List<ExternalApp>?
  suspend fun getUserSupport(): UserSupport?
  suspend fun getConnectivityTest(): ConnectivityTest?
  suspend fun getAnalytics(): AnalyticsConfig?
  suspend fun getVideoGallery(): VideoGallery2?
  suspend fun getAds(): Ads?
  suspend fun getGeneral(): General?
}
