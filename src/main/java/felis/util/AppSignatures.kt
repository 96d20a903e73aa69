/*
 * Computes SHA-1 digests of an installed package's signing certificates, choosing the package
 * query by platform level. getSignatureHashes dispatches to one of two private helpers. Both
 * helpers load the package through getPackageInfoCompat and hash each certificate with
 * hashSignature. Lookup failures are logged, not thrown, so callers get an empty list instead.
 */
package felis.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import androidx.annotation.RequiresApi
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import app.provider.FelisLog

internal object AppSignatures {

    fun getSignatureHashes(context: Context, packageName: String): List<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28+: hashes of all signers or of the signing certificate history.
            getSignatureHashesApi28(context, packageName)
        } else {
            // Older API levels: hash of the first signature only.
            getSignatureHashesLegacy(context, packageName)
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getSignatureHashesApi28(context: Context, packageName: String): List<String> {
        val signatureHashes = mutableListOf<String>()
        try {
            val info = context.packageManager
                .getPackageInfoCompat(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo

            // With several signers the current signer set is used; with one signer the rotation
            // history is used, which can hold more than one certificate.
            val signatures: Array<out Signature> = if (info.hasMultipleSigners()) {
                info.apkContentsSigners
            } else {
                info.signingCertificateHistory
            }

            // Hashes are appended in the order of the signature array.
            signatures.forEach { hash ->
                signatureHashes.add(hashSignature(hash))
            }
        } catch (e: Exception) {
            // An unknown package throws NameNotFoundException from getPackageInfoCompat and ends
            // here, returning whatever was added so far.
            FelisLog.getLogger().error("Signature hash failed", e)
        }
        return signatureHashes
    }

    private fun getSignatureHashesLegacy(context: Context, packageName: String): List<String> {
        return try {
            @Suppress("DEPRECATION")
            val signatureHash = context.packageManager
                .getPackageInfoCompat(packageName, PackageManager.GET_SIGNATURES)
                .signatures[0]

            listOf(hashSignature(signatureHash))
        } catch (e: Exception) {
            FelisLog.getLogger().error("Signature hash failed", e)
            emptyList()
        }
    }

    /**
     * The certificate bytes are digested with SHA-1 and turned into a string by HexEncoder.
     */
    private fun hashSignature(hash: Signature): String {
        val rawCert = hash.toByteArray()
        return try {
            val md = MessageDigest.getInstance("SHA-1")
            val digest = md.digest(rawCert)
            HexEncoder.encode(digest)
        } catch (e: NoSuchAlgorithmException) {
            FelisLog.getLogger().error("Signature hash failed", e)
            // Fallback, return raw bytes decoded to string
            String(rawCert)
        }
    }
}
