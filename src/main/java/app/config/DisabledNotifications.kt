/*
 * Four modes naming which notifications are disabled: None, All, Backend or Local.
 */
package app.config

enum class DisabledNotifications {
    None,
    All,
    Backend,
    Local,
}
