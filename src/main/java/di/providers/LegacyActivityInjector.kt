/*
 * Contract for filling a LegacyBindingActivity's fields and creating its authentication flow.
 */
package di.providers

import app.lornetia.SplashAdPresenter
import com.ixtenix.sabretooth.LegacyBindingActivity

interface LegacyActivityInjector {
    fun injectLegacyActivity(activity: LegacyBindingActivity)
    fun getAuthFlow(): SplashAdPresenter
}
