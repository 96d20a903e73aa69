/*
 * Reads a JSON map of consent records from the "consent_providers" entry of the
 * "consent_preferences" shared preferences and turns each record into a NonIabVendor. isApplicable
 * gates the work: it passes only while the store reports the data as not yet transformed and that
 * entry holds a string. applyVendors re-reads the entry, parses it into Consent values, and
 * appends one vendor per value to the caller's list. Consent rewrites its own id and display name
 * during construction, so the vendors carry the substituted values.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

import android.content.Context
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import app.json.JsonSerializer
import java.lang.reflect.ParameterizedType
import compliance.transformers.BaseDataTransformer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types

internal class GdprNonIabConsentDataTransformer(
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val jsonParser: JsonSerializer,
    private val context: Context
) : BaseDataTransformer("consent_gdpr") {

    override fun isApplicable(): Boolean {
        return (!sharedPreferences.isObsoleteDataTransformed() &&
                context.getSharedPreferences("consent_preferences", Context.MODE_PRIVATE)
                    .getString("consent_providers", null) != null)
    }

    override fun applyVendors(nonIabVendorList: MutableList<NonIabVendor>) {
        val jsonNonIabConsent = context.getSharedPreferences("consent_preferences", Context.MODE_PRIVATE)
            .getString("consent_providers", null)
        jsonNonIabConsent?.let {
            // The stored JSON is an object whose keys are discarded; only its values become
            // vendors.
            val type: ParameterizedType =
                Types.newParameterizedType(Map::class.java, String::class.java, Consent::class.java)
            @Suppress("UNCHECKED_CAST")
            val adMap = jsonParser.fromJson(type, it) as Map<String, Consent>?

            val nonIabConsents = adMap?.values?.map { consent ->
                NonIabVendor(
                    consent.id,
                    consent.id,
                    consent.approved,
                    consent.timestamp
                )
            }
            // The breadcrumb shows "null" rather than a count when the parse yields no map.
            FelisErrorReporting.reportBreadcrumb("[GdprNonIabConsentDataTransformer] nonIabConsents = ${nonIabConsents?.size}")
            // Vendors are appended and the caller's list is never cleared, so repeated calls add
            // duplicates.
            nonIabConsents?.let { nonIabVendorList.addAll(it) }
        }
    }

    /**
     * id and displayName are var so that init can overwrite them; a record missing
     * "consentTimestamp" gets -1 rather than zero.
     */
    @JsonClass(generateAdapter = true)
    data class Consent(
        @Json(name = "id") var id: String,
        @Json(name = "displayName") var displayName: String,
        @Json(name = "consentProvided") val approved: Boolean = false,
        @Json(name = "alreadyShown") val shown: Boolean = false,
        @Json(name = "consentTimestamp") val timestamp: Long = -1L,
        @Json(name = "aN") val adNetwork: String? = null,
        @Json(name = "cPN") val consentPopupName: String? = null
    ) {
        init {
            // The ad network and popup name, when present, take the place of the id and display name
            adNetwork?.let { id = it }
            consentPopupName?.let { displayName = it }
        }
    }
}
