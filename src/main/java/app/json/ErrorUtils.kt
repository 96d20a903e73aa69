/*
 * Turns throwables into short text or full stack traces for error reporting. It also pulls an HTTP
 * status code out of the exception types in use and classifies 4xx codes as client errors.
 */
package app.json

import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.client.FelisRequest
import retrofit2.HttpException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.SocketException
import java.net.SocketTimeoutException

/** Writes passed Throwable's stack trace to String. */
fun Throwable?.stackTraceToString(): String {
    val t = this
    val sw = StringWriter()
    // A null receiver prints nothing, so the result is an empty string.
    t?.printStackTrace(PrintWriter(sw))
    return sw.toString()
}

/** Returns a string representation of the throwable. */
fun Throwable.describeError(): String {
    var target: Throwable = this
    // Unwraps one level, so a request exception with a cause is described by that cause.
    if (target is FelisRequest.RequestException && target.cause != null) {
        target = target.cause!!
    }

    return when (target) {
        is HttpException -> {
            var error = "HttpException ${target.code()}"
            if (target.message().isNotEmpty()) {
                error = error + " " + target.message()
            }
            error
        }
        is FelisRequest.RequestException -> {
            var error = "HttpException ${target.statusCode}"
            if (target.message.isNullOrEmpty().not()) {
                error = error + " " + target.message
            }
            error
        }
        is SocketTimeoutException -> "timeout"
        is SocketException -> "reset"
        else -> {
            // Prints the stack trace of the receiver, not of the unwrapped cause.
            this.stackTraceToString()
        }
    }
}

/** Returns the stack trace of the error, for the detailed error events. */
fun Throwable.describeErrorDetails(): String = stackTraceToString()

fun Throwable.getStatusCode(): Int? {
    return when (this) {
        is HttpException -> {
            code()
        }
        is FelisHttpClient.ClientException -> {
            // Client exceptions carry no code themselves, so this recurses into the cause and
            // gives null when there is none.
            cause?.getStatusCode()
        }
        is FelisRequest.RequestException -> {
            statusCode
        }
        else -> null
    }
}

fun Exception.isClientError(): Boolean {
    // 404 gives true, while 429, 500 and a missing code give false.
    return getStatusCode()?.let { it != 429 && it in 400..499 } ?: false
}
