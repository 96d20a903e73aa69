/*
 * Stores compliance module data as JSON in a local file and reads it back. When no usable saved
 * copy exists, it falls back to a bundled default asset. save serializes the data and writes it
 * through LocalFileContentProvider, but first fills an empty subject-preference list from what
 * load returns. load reads and parses the file; if the file is missing, empty or unparsable, it
 * parses the China or Europe default asset, chosen by store detection, and writes the device
 * country into the first collector's payload. Serialization and file errors on the saved copy are
 * logged as analytics events rather than thrown.
 */
package app.storage

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources

import androidx.core.os.ConfigurationCompat

import analytics2.AnalyticsService

import compliance2.ConsentStore
import app.json.JsonSerializer
import app.compliance.event.PersistenceLoadError
import app.compliance.event.PersistenceMode
import app.compliance.event.PersistenceSaveError

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleData

import felis.util.ChinaStoreDetector

import app.provider.FelisLog

import org.slf4j.MarkerFactory

import java.io.IOException
import java.util.Locale

class ComplianceModuleRepository(

    private val localFileContentProvider: LocalFileContentProvider,
    private val jsonParser: JsonSerializer,
    private val analytics: AnalyticsService,
    private val context: Context

) : ConsentStore {

    override fun save(complianceModuleData: ComplianceModuleData) {
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Saving $complianceModuleData")

        // restore previously saved subject preferences if empty
        complianceModuleData.config.subjectPreferences?.let { shouldRestore ->
            if (shouldRestore.isEmpty()) {
                // load() may return the bundled default when nothing is saved, so an empty list
                // can be replaced by the default's preferences. A null list is left untouched
                // because the outer let skips it.
                load().config.subjectPreferences?.let { restoredValue ->
                    if (restoredValue.isNotEmpty()) {
                        complianceModuleData.config.subjectPreferences = restoredValue
                    }
                }
            }
        }

        // A serialization failure yields null, which skips the write below and leaves the
        // previously stored file unchanged.
        val jsonData = try {
            jsonParser.toJson(ComplianceModuleData::class.java, complianceModuleData)
        } catch (e: IOException) {
            analytics.logEventIfActive(PersistenceSaveError(PersistenceMode.JSON_PARSE, e, jsonParser))
            null
        }

        if (jsonData != null) {
            try {
                // The provider stores this under the app's files directory with a ".data" suffix.
                localFileContentProvider.writeFile(FILE_NAME_COMPLIANCE_DATA, jsonData)
            } catch (e: IOException) {
                analytics.logEventIfActive(PersistenceSaveError(PersistenceMode.FILE_ACCESS, e, jsonParser))
            }
        }

        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Compliance module data has been saved to $FILE_NAME_COMPLIANCE_DATA")
    }

    override fun load(): ComplianceModuleData {
        val jsonData = try {
            // readFile returns null for a missing file or an empty first line. That case takes the
            // same fallback path as a read error.
            localFileContentProvider.readFile(FILE_NAME_COMPLIANCE_DATA)
        } catch (e: IOException) {
            analytics.logEventIfActive(PersistenceLoadError(PersistenceMode.FILE_ACCESS, e, jsonParser))
            null
        }


        if (jsonData != null) {
            val complianceModuleData = try {
                jsonParser.fromJson(ComplianceModuleData::class.java, jsonData)
            } catch (e: JsonSerializer.JsonException) {
                analytics.logEventIfActive(PersistenceLoadError(PersistenceMode.JSON_PARSE, e, jsonParser))
                null
            }

            // A parse failure falls through to the default asset instead of returning partial
            // data.
            if (complianceModuleData != null) {
                return complianceModuleData
            }
        }

        val spcJsonData: String
        // The bundled default depends on store detection: the China general store gets its own
        // asset, and every other install gets the Europe one.
        if (ChinaStoreDetector.isChinaGeneralStore(context)) {
            spcJsonData = readAssetFile(context.resources.assets, FILE_NAME_DEFAULT_COMPLIANCE_DATA_CHINA)
        } else {
            spcJsonData = readAssetFile(context.resources.assets, FILE_NAME_DEFAULT_COMPLIANCE_DATA_EUROPE)
        }

        // A null parse result gives an empty ComplianceModuleData instead of failing.
        val complianceModuleData = jsonParser.fromJson(ComplianceModuleData::class.java, spcJsonData)
            ?: return ComplianceModuleData()

        // Store the device country code in the first collector's payload.
        val payload = complianceModuleData.config.subjectPreferenceCollectors?.get(0)?.payload
        (payload as MutableMap<String, Any?>?)?.let {
            // Uses the system configuration's first locale and falls back to the JVM default
            // locale when that list is empty. This default data is not saved here, so it is
            // rebuilt on every load until save is called.
            val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
            it["countryCode"] = if (locales.isEmpty) {
                Locale.getDefault().country
            } else {
                checkNotNull(locales[0]).country
            }
        }

        return complianceModuleData

    }

    private fun readAssetFile(assetManager: AssetManager, fileName: String): String {

        // use closes the reader, and with it the asset stream, even when readText throws.
        return assetManager.open(fileName).bufferedReader().use { bufferedReader ->
            bufferedReader.readText()
        }

    }

    companion object {

        const val FILE_NAME_DEFAULT_COMPLIANCE_DATA_CHINA = "defaultPiplConsentSPC.json"
        const val FILE_NAME_DEFAULT_COMPLIANCE_DATA_EUROPE = "defaultAgeGateSPC.json"

        const val FILE_NAME_COMPLIANCE_DATA = "complianceModuleJson"

    }
}
