/*
 * Unchanged FileProvider subclass that gives UID file sharing its own provider class.
 */
package com.ixtenix.felis.core.info.uid.share

import androidx.core.content.FileProvider

class LocalUidFileProvider : FileProvider() {
    companion object
}
