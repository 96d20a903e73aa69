/*
 * Suspends to fetch the analytics section of the given config and returns it as is.
 */
package analytics.tracker

import com.ixtenix.felis.core.config.Config

suspend fun loadConfig(config: Config) = config.getAnalytics()
