package felis.util

import android.content.Context

// Synchronisation guards the lazy initialisation of `cachedResult`.
internal object PlayStoreChecker {

    private const val PLAY_STORE_CERTIFICATE_HASH = "38918a453d07199354f8b19af05ec6562ced5788"
    private const val PLAY_STORE_PACKAGE_NAME = "com.android.vending"

    // A null value indicates that we haven't yet computed the check.
    private var cachedResult: Boolean? = null

    /**
     * Checks whether the installed Play Store package is signed with the known Play Store
     * certificate, by comparing the hashes of its signatures with that certificate hash.
     */
    @Suppress("DEPRECATION")
    fun isFromPlayStore(context: Context): Boolean {
        // Fast path without locking once a result exists.
        cachedResult?.let { return it }

        synchronized(this) {
            // Re-checked under the lock so only one thread computes the result.
            cachedResult?.let { return it }
            // A lookup failure yields an empty hash list, so a missing package caches false for
            // the life of the process.
            cachedResult = AppSignatures.getSignatureHashes(context, PLAY_STORE_PACKAGE_NAME)
                .contains(PLAY_STORE_CERTIFICATE_HASH)
            return cachedResult!!
        }
    }
}
