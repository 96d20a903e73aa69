package com.ixtenix.felis.billing.api

import app.provider.StartupProvider

/**
 * Initialization provider which loads [BillingProxy].
 */
internal class FelisBillingInitProvider : StartupProvider({ context ->
    BillingProxy.load(context)
})
