package app.uid

/**
 * Source of a device UID; null means this source has none to offer.
 */
interface UidProvider {
    suspend fun provideUid(): String?
}
