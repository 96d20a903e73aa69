/*
 * Contract for signing a uid and timestamp with a chosen magic.
 */
package app.signature

interface SignatureGenerator {

    fun sign(signatureType: SignatureMagicType, uid: String, timestamp: Long): String
}
