/*
 * Built-in fallback hosts, global and China, for app and analytics requests; PrefsServiceDiscovery
 * appends them after remote entries and uses the first app host as default.
 */
package app.servicediscovery

object ServiceDiscoveryHosts {
    val appUrls = listOf(
        "https://apps.studio.example",
        "https://apps2.studio.example")

    val chinaAppUrls = listOf("https://apps2.studio-cn.example")

    // HTTPS-only default analytics endpoints.
    val eventUrls = listOf(
        "https://events-api.studio.example/rest/data/v3/events",
        "https://events-api-ak.studio.example/rest/data/v3/events")

    val chinaEventUrls = listOf("https://events-api-ak.studio-cn.example/rest/data/v3/events")
}
