package com.ixtenix.felis.billing.api

import app.provider.StartupProvider

/**
 * Initialization provider which loads [BillingProxy].
 */
public class FelisBillingInitProvider : StartupProvider({ context ->
    BillingProxy.load(context)
})
