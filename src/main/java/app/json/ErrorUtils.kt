package app.json

import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.client.FelisHttpRequest
import network.ConnectionResetException
import http.HttpException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.SocketTimeoutException

/** Writes passed Throwable's stack trace to String. */
fun Throwable?.stackTraceToString(): String {
    val t = this
    val sw = StringWriter()
    t?.printStackTrace(PrintWriter(sw))
    return sw.toString()
}

/** Returns a string representation of the throwable. */
fun Throwable.describeError(): String {
    var target: Throwable = this
    if (target is FelisHttpRequest.HttpStatusException && target.cause != null) {
        target = target.cause!!
    }

    return when (target) {
        is HttpException -> {
            var error = "HttpException ${target.code}"
            if (target.message.isNotEmpty()) {
                error = error + " " + target.message
            }
            error
        }
        is FelisHttpRequest.HttpStatusException -> {
            var error = "HttpException ${target.responseCode}"
            if (target.message.isNullOrEmpty().not()) {
                error = error + " " + target.message
            }
            error
        }
        is SocketTimeoutException -> "timeout"
        is ConnectionResetException -> "reset"
        else -> {
            this.stackTraceToString()
        }
    }
}

fun Throwable.getStatusCode(): Int? {
    return when (this) {
        is HttpException -> {
            code
        }
        is FelisHttpClient.FelisHttpClientException -> {
            cause?.getStatusCode()
        }
        is FelisHttpRequest.HttpStatusException -> {
            responseCode
        }
        else -> null
    }
}

fun Exception.isClientError(): Boolean {
    return getStatusCode()?.let { it != 429 && it in 400..499 } ?: false
}
