/*
 * Base analytics event holding a name and optional parameter map.
 */
package app.event

open class AnalyticsEvent(val name: String, val params: Map<String, Any>?)
