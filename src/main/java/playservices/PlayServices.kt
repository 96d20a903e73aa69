/*
 * Checks Play services availability and remembers the application for later callers that have no
 * context.
 */
package playservices

import android.app.Application
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Google Play services on this device, for the push token.
 */
object PlayServices {
    private var application: Application? = null

    /**
     * Null when Google Play services cannot be used here; otherwise the application, which
     * getApplication then returns.
     */
    fun checkAvailability(context: Context): Application? {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return null
        }
        // The application context is kept, not the context that was passed in.
        application = context.applicationContext as Application
        return application
    }

    /**
     * The !! throws until a check has succeeded; a later failed check keeps the application
     * already stored.
     */
    fun getApplication(): Application = application!!
}
