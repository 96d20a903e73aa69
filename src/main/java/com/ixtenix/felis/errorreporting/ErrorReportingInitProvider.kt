/*
 * Registers FelisErrorReporting.load as the StartupProvider initializer, which receives a Context.
 */
package com.ixtenix.felis.errorreporting

import app.provider.StartupProvider

internal class ErrorReportingInitProvider : StartupProvider(
    initializer = FelisErrorReporting::load,
)
