/*
 * Wraps a Retrofit Call as a FelisRequest. execute runs the call synchronously and turns failures
 * and non-2xx responses into RequestException. It returns the body text with a cache time taken
 * from the Cache-Control max-age.
 */
package com.ixtenix.felis.core.networking.client

import app.networking.TaskResult
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.client.FelisRequest.RequestException
import retrofit2.Call
import okhttp3.ResponseBody
import java.util.concurrent.TimeUnit

class OkHttpRequest(private var call: Call<ResponseBody>) : FelisRequest {

  override suspend fun execute(): TaskResult {
    val result = runCatching {
      if (call.isExecuted) { // An executed call can't run again, so use a fresh clone
        call = call.clone()
      }
      call.execute()
    }
    result.onFailure { throwable ->
      throw RequestException(throwable)
    }
    val response = result.getOrThrow()
    if (!response.isSuccessful) {
      // The status code comes from the raw OkHttp response, and the message is the error body
      // text.
      throw RequestException(
        statusCode = response.raw().code,
        message = response.errorBody()?.string().toString()
      )
    }
    val cacheControlHeader: String? = response.raw().headers["Cache-Control"]
    // Example: "Cache-Control: public, max-age=60" gives maxCacheTime 60000; a missing header or
    // max-age gives 0.
    return TaskResult(
      data = response.body()?.string(),
      maxCacheTime = TimeUnit.SECONDS.toMillis(cacheControlHeader?.run {
        MAX_AGE_REGEX.find(this)?.groups?.get(1)?.value?.toLongOrNull()
      } ?: 0)
    )
  }

  override fun buildUrl(commonQueryParamsProvider: CommonQueryParamsProvider): String {
    val url = call.request().url
    val newUrl = if (url.host == "localhost") { // Localhost requests get the common query params, without "s" and "t"
      url.newBuilder().apply {
        // Parameters are appended, so existing keys may repeat; s and t are removed afterwards,
        // even if the provider added them.
        commonQueryParamsProvider.buildQueryParams(null, "").forEach { (key, value) ->
          addQueryParameter(key, value.toString())
        }
        removeAllQueryParameters("s")
        removeAllQueryParameters("t")
      }.build()
    } else {
      url
    }
    return newUrl.toString()
  }

  companion object {
    private val MAX_AGE_REGEX = Regex("max-age=([0-9]+)")
  }
}
