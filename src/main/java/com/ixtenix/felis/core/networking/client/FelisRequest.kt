/*
 * Defines a request that suspends to produce a TaskResult and builds its URL with common query
 * params.
 */
package com.ixtenix.felis.core.networking.client

import app.networking.TaskResult
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider

interface FelisRequest {

  @Throws(RequestException::class)
  suspend fun execute(): TaskResult

  fun buildUrl(queryParamsProvider: CommonQueryParamsProvider): String

  open class RequestException : Exception {

    /**
     * The status-code constructor sets this; the other constructors leave it null.
     */
    var statusCode: Int? = null

    constructor(message: String, cause: Throwable? = null) : super(message, cause)

    constructor(statusCode: Int, message: String) : super(message) {
      this.statusCode = statusCode
    }

    constructor(cause: Throwable) : super(cause.message, cause)
  }
}
