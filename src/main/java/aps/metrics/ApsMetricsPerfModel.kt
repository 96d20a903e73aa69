/*
 * Collects one ad network's performance record for an APS metrics report and serializes it to
 * compact JSON. Callers fill the nullable fields and then call toJson, which always writes the
 * timestamp and adds each other field only when it is set. hasEvents tells whether the record
 * carries a bid or ad event.
 */
package aps.metrics

import org.json.JSONException
import org.json.JSONObject

data class ApsMetricsPerfModel(var networkName: String? = null): ApsMetricsModel() {
    var bidId: String? = null
    var videoFilled: Boolean? = null
    var adFormat: String? = null
    var creativeId: String? = null
    var bidEvent: ApsMetricsBidEvent? = null
    var adEvent: ApsMetricsAdEvent? = null
    var fetchEvent: ApsMetricsFetchEvent? = null
    var impressionEvent: ApsMetricsImpressionEvent? = null
    var clickEvent: ApsMetricsClickEvent? = null
    var videoCompletedEvent: ApsMetricsVideoCompletedEvent? = null

    /**
     * Only bid and ad events count here; a record that holds only fetch, impression, click or
     * video-completed events returns false.
     */
    override fun hasEvents(): Boolean{ return bidEvent != null || adEvent != null}

    override fun getType(): String {
        return "p"
    }

    @Throws(JSONException::class)
    public override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("t", timestamp)
        networkName?.let { json.put("nw", it) }
        bidId?.let { json.put("bi", it)}
        creativeId?.let { json.put("ci", it)}
        videoFilled?.let { json.put("vf", it) }
        adFormat?.let { json.put("af", it) }
        bidEvent?.let { json.put("be", it.toJsonObject()) }
        adEvent?.let { json.put("ae", it.toJsonObject()) }
        fetchEvent?.let { json.put("fe", it.toJsonObject()) }
        impressionEvent?.let { json.put("ie", it.toJsonObject()) }
        clickEvent?.let { json.put("ce", it.toJsonObject()) }
        videoCompletedEvent?.let { json.put("vce", it.toJsonObject()) }

        return json
    }

    /**
     * equals and hashCode use networkName alone, so two records for the same network compare equal
     * whatever their bids or events hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsMetricsPerfModel) return false

        return networkName == other.networkName
    }

    override fun hashCode(): Int {
        return networkName?.hashCode() ?: 0
    }
}
