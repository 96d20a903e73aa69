/*
 * Declares a suspending image fetch that works from a holder exposing one ImageRequest.
 */
package image.loader

import coil.request.ImageRequest
import result.ImageFetchResult

interface ImageFetcher {
    suspend fun fetch(holder: RequestHolder): ImageFetchResult
    interface RequestHolder {
        val request: ImageRequest
    }

}
