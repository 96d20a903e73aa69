package providers

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import errors.AdErrorInfo
import errors.SdkErrorCode

public open class ErrorFactory : ComponentFactory<Any> {
    /** Builds a no-fill error carrying the given message. */
    public open fun buildNoFillResult(adNetworkName: String?, message: String?): AdErrorInfo {
        // Only the message varies. The code is always NO_FILL and the last two fields are null.
        return AdErrorInfo(SdkErrorCode.NO_FILL, message, null, null)
    }

    override fun create(container: ComponentContainer?): Any {
        // Creates the Firebase Messaging component from the given container through
        // FirebaseMessagingRegistrar.
        return FirebaseMessagingRegistrar.`_lambda$getComponents$0$FirebaseMessagingRegistrar`(container)
    }

    public companion object {
        @JvmField
        public val INSTANCE: ComponentFactory<Any> = ErrorFactory()
    }
}
