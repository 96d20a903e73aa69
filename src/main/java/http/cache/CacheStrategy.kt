package http.cache

import java.net.HttpURLConnection
import okhttp3.Request
import okhttp3.Response

class CacheStrategy(val request: Request?, val response: Response?) {

    companion object Factory {

        /**
         * Every cacheable branch also requires noStore to be false on both the response's and the
         * request's cache control.
         */
        fun isCacheable(response: Response, request: Request): Boolean = when (response.code) {
            HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_GONE, HttpURLConnection.HTTP_REQ_TOO_LONG, HttpURLConnection.HTTP_NOT_IMPLEMENTED,
            HttpURLConnection.HTTP_NOT_AUTHORITATIVE, HttpURLConnection.HTTP_NO_CONTENT,
            -> {
                !response.cacheControl.noStore && !request.cacheControl.noStore
            }

            // 307: temporary redirect
            HttpURLConnection.HTTP_MOVED_TEMP, 307 -> {
                // 302 and 307 qualify only with an Expires header, a max-age other than -1, or a
                // public or private cache control.
                if (response.header("Expires") != null
                    || response.cacheControl.maxAgeSeconds != -1
                    || response.cacheControl.isPublic
                    || response.cacheControl.isPrivate
                ) {
                    !response.cacheControl.noStore && !request.cacheControl.noStore
                } else {
                    false
                }
            }

            // 308: permanent redirect
            HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MULT_CHOICE, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_BAD_METHOD,
            308,
            -> {
                !response.cacheControl.noStore && !request.cacheControl.noStore
            }

            else -> false
        }
    }
}
