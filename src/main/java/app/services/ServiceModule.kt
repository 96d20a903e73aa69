/*
 * Contract for modules that register their services into a shared AppServices.
 */
package app.services

import app.ads.AppServices

interface ServiceModule {
    fun registerServices(appServices: AppServices)
}
