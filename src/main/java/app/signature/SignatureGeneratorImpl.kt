/*
 * Builds signatures by joining uid, timestamp and a magic string and hex-encoding that text via
 * HexEncoder.
 */
package app.signature

import android.content.Context
import com.ixtenix.hank2.R
import felis.util.HexEncoder

class SignatureGeneratorImpl(private val context: Context) : SignatureGenerator {

    /**
     * Read once and cached; an empty resource becomes null, which lets sign fall back to the
     * per-type magic.
     */
    private val signatureMagic: String? by lazy { getResourceString(R.string.felis_signature_magic) }

    override fun sign(signatureType: SignatureMagicType, uid: String, timestamp: Long): String {
        // Without a global magic, use the one belonging to the signature type
        val signatureMagic: String? = signatureMagic
            ?: when (signatureType) {
                is SignatureMagicType.CustomSignatureMagic -> signatureType.signatureMagic
                else -> getResourceString(signatureType.resId)
            }

        // Throws IllegalStateException when both the global and the per-type lookups gave null.
        checkNotNull(signatureMagic) {
            "Signature magic is null"
        }

        // For example, uid "u1" and timestamp 42 give "u142" followed by the magic.
        return HexEncoder.encode("$uid$timestamp$signatureMagic")
    }

    private fun getResourceString(resId: Int): String? {
        val value = context.getString(resId)
        return if (value.isEmpty()) {
            null
        } else {
            value
        }
    }

}
