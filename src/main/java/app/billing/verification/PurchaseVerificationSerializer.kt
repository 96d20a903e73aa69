/*
 * Room type converters for the billing purchase table. Verification data is stored as a JSON
 * string, and both state enums are stored as their ordinal Int. Because the class is a
 * ProvidedTypeConverter, Room does not create it, and an instance must be passed to the database
 * builder. The JSON serializer is fetched from the global component when the instance is built.
 */
package app.billing.verification

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import app.json.JsonSerializer
import billing.inject.AppComponentHolder
import billing.inject.BillingComponent
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import dagger.internal.DoubleCheck
import javax.inject.Provider

@ProvidedTypeConverter
class PurchaseVerificationSerializer {

    lateinit var jsonParser: Provider<JsonSerializer>

    /**
     * Casts AppComponentHolder.instance to BillingComponent, so building this converter throws
     * ClassCastException if the holder holds another component type. DoubleCheck makes the first
     * get() create the serializer and later calls reuse it.
     */
    init {
        jsonParser = DoubleCheck.provider((AppComponentHolder.instance as BillingComponent).playerIdentityProvider)
    }

    @TypeConverter
    fun fromVerificationData(data: PurchaseVerificationDataImpl?): String? {
        // A null value maps to a null column, and the same holds in the reverse direction below.
        return data?.let { jsonParser.get().toJson(PurchaseVerificationDataImpl::class.java, data) }
    }

    @TypeConverter
    fun toVerificationData(fromOrdinal: String?): PurchaseVerificationDataImpl? {
        return fromOrdinal?.let {
            jsonParser.get().fromJson(PurchaseVerificationDataImpl::class.java, it)
        }
    }

    @TypeConverter
    fun toVerificationState(fromOrdinal: Int): VerificationState {
        val values = VerificationState.values()
        // Rejects ordinals outside the enum with IllegalStateException; VerificationState has
        // three values, so a stored 3 fails here.
        check(fromOrdinal in values.indices) { "Unknown ordinal value: '$fromOrdinal'" }
        return values[fromOrdinal]
    }

    @TypeConverter
    fun fromVerificationState(ordinal: VerificationState): Int = ordinal.ordinal

    @TypeConverter
    fun toProcessorState(fromOrdinal: Int): ProcessorState {
        val values = ProcessorState.values()
        // ProcessorState has five constants, so valid stored values are 0 to 4 and any other value
        // throws.
        check(fromOrdinal in values.indices) { "Invalid ordinal value: '$fromOrdinal'" }
        return values[fromOrdinal]
    }

    @TypeConverter
    fun fromProcessorState(ordinal: ProcessorState): Int {
        return ordinal.ordinal
    }
}
