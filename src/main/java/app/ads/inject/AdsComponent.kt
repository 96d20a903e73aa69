package app.ads.inject

import android.content.Context
import app.ads.persistence.NetworkUpdateService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.navidad.O7AdsNavidad

interface AdsComponent {

    val navidadAdsAccess: NetworkingService
    val adsConfig: NetworkUpdateService
    val applicationContext: Context
    fun registerNavidad(app: O7AdsNavidad)

    object NavidadAdsAccessHolder {
        // Starts as null, so readers must check it before use until a component is assigned.
        var instance: AdsComponent? = null
    }

    companion object {
        /**
         * A compile-time constant, inlined into every caller.
         */
        const val INITIAL_STATE = 0
    }
}
