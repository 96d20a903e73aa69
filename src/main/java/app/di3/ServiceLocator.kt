package app.di3

import app.compliance.ConsentChangeCallback
import app.compliance.PreferenceCollectionListener
import app.compliance.PreferenceCollectorListener
import app.di.AppComponent2
import compliance.state.StateListener

/**
 * The Holder stays null until something assigns it, so callers must handle a null instance.
 */
interface ServiceLocator {

    object Holder {
        var instance: ServiceLocator? = null
    }

    companion object {
        /**
         * Builds the compliance component for the given listeners and keeps it in the Holder,
         * where the compliance screens find it.
         */
        internal fun getInstance(
            component: AppComponent2,
            stateListener: StateListener,
            collectionListener: PreferenceCollectionListener,
            collectorListener: PreferenceCollectorListener,
            consentChangeCallback: ConsentChangeCallback,
        ): ServiceLocator =
            ComplianceComponent(component, stateListener, collectionListener, collectorListener, consentChangeCallback)
                .also { Holder.instance = it }
    }
}
