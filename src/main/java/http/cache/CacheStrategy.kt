package http.cache

import java.net.HttpURLConnection
import okhttp3.Request
import okhttp3.Response

class CacheStrategy(val request: Request?, val response: Response?) {

    companion object Factory {

        /**
         * Every cacheable branch also requires flag b to be false on both response.c() and
         * request.a().
         */
        fun isCacheable(response: Response, request: Request): Boolean = when (response.e) {
            HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_GONE, HttpURLConnection.HTTP_REQ_TOO_LONG, HttpURLConnection.HTTP_NOT_IMPLEMENTED,
            HttpURLConnection.HTTP_NOT_AUTHORITATIVE, HttpURLConnection.HTTP_NO_CONTENT,
            -> {
                !response.c().b && !request.a().b
            }

            // 307: temporary redirect
            HttpURLConnection.HTTP_MOVED_TEMP, 307 -> {
                // 302 and 307 qualify only with an Expires header, or response.c() having c other
                // than -1, or f or e set.
                if (response.header("Expires") != null
                    || response.c().c != -1
                    || response.c().f
                    || response.c().e
                ) {
                    !response.c().b && !request.a().b
                } else {
                    false
                }
            }

            // 308: permanent redirect
            HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MULT_CHOICE, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_BAD_METHOD,
            308,
            -> {
                !response.c().b && !request.a().b
            }

            else -> false
        }
    }
}
