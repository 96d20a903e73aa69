package app.billing.verification

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import app.json.JsonSerializer
import billing.inject.AppComponentHolder
import billing.inject.BillingComponent
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Room type converters; being provided, an instance must be registered with the database builder.
 */
@ProvidedTypeConverter
class PurchaseVerificationSerializer {

    lateinit var jsonParser: Provider<JsonSerializer>

    init {
        // The app component must already be set and implement BillingComponent, or the cast
        // throws; DoubleCheck caches the first parser obtained.
        jsonParser = DoubleCheck.provider((AppComponentHolder.instance as BillingComponent).jsonParserProvider)
    }

    @TypeConverter
    fun toJson(data: PurchaseVerificationDataImpl?): String? {
        return data?.let { jsonParser.get().toJson(PurchaseVerificationDataImpl::class.java, data) }
    }

    @TypeConverter
    fun fromJson(fromOrdinal: String?): PurchaseVerificationDataImpl? {
        return fromOrdinal?.let {
            jsonParser.get().fromJson(PurchaseVerificationDataImpl::class.java, it)
        }
    }

    @TypeConverter
    fun verificationStateFromOrdinal(fromOrdinal: Int): VerificationState {
        val values = VerificationState.values()
        check(fromOrdinal in values.indices) { "Unknown ordinal value: '$fromOrdinal'" }
        return values[fromOrdinal]
    }

    @TypeConverter
    fun verificationStateOrdinal(ordinal: VerificationState): Int = ordinal.ordinal

    @TypeConverter
    fun processorStateFromOrdinal(fromOrdinal: Int): ProcessorState {
        val values = ProcessorState.values()
        check(fromOrdinal in values.indices) { "Invalid ordinal value: '$fromOrdinal'" }
        return values[fromOrdinal]
    }

    @TypeConverter
    fun processorStateOrdinal(ordinal: ProcessorState): Int {
        return ordinal.ordinal
    }
}
