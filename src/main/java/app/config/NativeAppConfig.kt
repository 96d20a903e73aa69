/*
 * Groups two optional banner configs: the privacy policy banner and the app update banner.
 */
package app.config

data class NativeAppConfig(
    val privacyPolicyBanner: PrivacyPolicyBanner?,
    val appUpdateBanner: AppUpdateBanner?
)
