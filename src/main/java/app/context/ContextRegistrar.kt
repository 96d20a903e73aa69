package app.context

import analytics.event.AnalyticsEvent
import android.content.Context
import component.Registrar

interface ContextRegistrar: Registrar<Context> {
    fun initialize()
    fun isSupported(name: String): Boolean
    fun register(event: AnalyticsEvent)
    fun unregister(event: AnalyticsEvent)
}
