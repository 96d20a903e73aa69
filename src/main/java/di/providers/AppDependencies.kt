/*
 * Supplies the context for ApplicationComponent and accepts the application for injection.
 */
package di.providers

import android.content.Context
import com.ixtenix.sabretooth.SabretoothApplication

interface AppDependencies {
    fun getContext(): Context
    fun injectApplication(application: SabretoothApplication)
}
