/*
 * Lists where a signature magic comes from: each legacy object names a string resource, while
 * CustomSignatureMagic carries the string itself.
 */
package app.signature

import com.ixtenix.hank2.R

/**
 * SignatureGeneratorImpl reads resId only for non-custom types, so the custom type's -1 is never
 * looked up there.
 */
sealed class SignatureMagicType(val resId: Int) {

    // Carries its magic directly, so it has no string resource
    class CustomSignatureMagic(val signatureMagic: String) : SignatureMagicType(-1)

    object LegacyRemoteConfigSignatureMagic : SignatureMagicType(R.string.felis_legacy_signature_magic_remote_config)

    object LegacyHeartbeatSignatureMagic : SignatureMagicType(R.string.felis_legacy_signature_magic_heartbeat)

    object LegacyEventSignatureMagic : SignatureMagicType(R.string.felis_legacy_signature_magic_event)

    object LegacyIapSignatureMagic : SignatureMagicType(R.string.felis_legacy_signature_magic_iap)

    object LegacyPushNotificationSignatureMagic : SignatureMagicType(R.string.felis_legacy_signature_magic_push_notification)

    object LegacyUserSupportSignatureMagic : SignatureMagicType(R.string.felis_legacy_signature_magic_user_support)
}
