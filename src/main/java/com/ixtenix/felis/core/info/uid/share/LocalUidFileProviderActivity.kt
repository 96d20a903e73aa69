package com.ixtenix.felis.core.info.uid.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import app.provider.FelisLog
import java.io.File
import org.slf4j.MarkerFactory

/**
 * Returns a content URI for the app's local UID file, or an empty canceled result
 * when the file is not available.
 *
 * @suppress
 */
class LocalUidFileProviderActivity : Activity() {
    private val logger = FelisLog.getLogger()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val returnIntent = Intent("$packageName.ACTION_RETURN_FILE")
        // Looks only in the app's private files directory, for the dot-named UID file.
        val file = File(filesDir, ".uid")

        if (!file.exists()) {
            logger.debug(MarkerFactory.getMarker("UID"), "UID file doesn't exist")
            returnEmptyResult(returnIntent)
            finish()
            return
        }

        // The authority must match the one this provider is declared with, or getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            this,
            "$packageName.o7uid.fileprovider",
            file
        )

        if (uri != null) {
            logger.debug(MarkerFactory.getMarker("UID"), "UID file exists, returning uri: {}", uri.path)

            // Give READ permission on the uri to the receiver of the result.
            returnIntent.setDataAndType(uri, contentResolver.getType(uri))
            // Without this flag the receiving app cannot open the content URI.
            returnIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setResult(Activity.RESULT_OK, returnIntent)
        } else {
            returnEmptyResult(returnIntent)
        }
        finish()
    }

    private fun returnEmptyResult(returnIntent: Intent) {
        logger.debug(MarkerFactory.getMarker("UID"), "Returning RESULT_CANCEL")
        // A canceled result still returns the action intent, but with no data and an empty type.
        returnIntent.setDataAndType(null, "")
        setResult(Activity.RESULT_CANCELED, returnIntent)
    }
}
