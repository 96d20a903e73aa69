/*
 * Reports itself as disabled under the name "DEFAULT" and supplies no data. Both the suspending
 * and the plain advertising-id getters return null at once, as does getSubjectData for any
 * requester.
 */
package app.compliance2

import app.advertising.AdvertisingIdInfo
import com.ixtenix.compliance.api.data.ComplianceDataSource
import com.ixtenix.compliance.api.data.SubjectData

class DefaultComplianceData : ComplianceDataSource {
    override suspend fun loadAdvertisingIdInfo(): AdvertisingIdInfo? {
        return null
    }

    override fun getSubjectData(
        requester: SubjectData.Requester
    ): SubjectData? {
        return null
    }

    override fun getName(): String {
        return "DEFAULT"
    }

    override fun getAdvertisingIdInfo(): AdvertisingIdInfo? {
        return null
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
