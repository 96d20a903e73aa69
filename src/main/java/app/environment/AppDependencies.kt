package app.environment

/**
 * Container class for host application dependencies such as managers, APIs, SDKs, or other
 * components which need to be provided by the host application.
 */
class AppDependencies(
    val countryManager: CountryManager,
    val accountManager: AccountManager,
    val pushNotifications: PushNotifications,
    val displayObstructions: DisplayObstructions
)
