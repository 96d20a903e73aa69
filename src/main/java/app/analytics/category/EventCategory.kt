/*
 * Enumerates the eight categories an analytics event can be filed under.
 */
package app.analytics.category

enum class EventCategory {
    Error,
    Log,
    Manual,
    Navigation,
    Process,
    Request,
    State,
    User
}
