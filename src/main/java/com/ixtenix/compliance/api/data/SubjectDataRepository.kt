package com.ixtenix.compliance.api.data

import app.advertising.AdvertisingIdInfo

interface SubjectDataRepository {
    suspend fun loadConsent(): AdvertisingIdInfo
    /**
     * Non-suspending counterpart of loadConsent that may return null, unlike loadConsent.
     */
    fun getConsent(): AdvertisingIdInfo?
    fun applyUpdate(subjectUpdate: SubjectData.SubjectUpdate): SubjectData?
    fun getRegion(): String
    fun isGiven(): Boolean?
}
