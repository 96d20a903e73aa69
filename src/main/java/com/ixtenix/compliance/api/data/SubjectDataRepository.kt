package com.ixtenix.compliance.api.data

import app.advertising.AdvertisingIdInfo

interface SubjectDataRepository {
    suspend fun loadConsent(): AdvertisingIdInfo?
    /**
     * Non-suspending counterpart of loadConsent, which waits a moment for the value first.
     */
    fun getConsent(): AdvertisingIdInfo?
    fun applyUpdate(subjectUpdate: SubjectData.SubjectUpdate): SubjectData?
    fun getRegion(): String
    fun isGiven(): Boolean?
}
