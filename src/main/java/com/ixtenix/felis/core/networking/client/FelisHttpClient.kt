/*
 * Declares a suspending client that runs a FelisRequest, with an optional ClientConfigBuilder
 * block, either for effect only or returning a ResultHolder typed by the given class.
 */
package com.ixtenix.felis.core.networking.client

import app.networking.ClientConfigBuilder
import app.networking.ResultHolder

interface FelisHttpClient {

  @Throws(ClientException::class)
  suspend fun execute(
      request: FelisRequest,
      block: (ClientConfigBuilder.() -> Unit)? = null
  )

  @Throws(ClientException::class)
  suspend fun <T : Any> execute(
      request: FelisRequest,
      clazz: Class<T>,
      block: (ClientConfigBuilder.() -> Unit)? = null
  ): ResultHolder<T>

  class ClientException : Exception {

    constructor(message: String) : super(message)

    constructor(exception: Throwable) : super(exception)
  }
}
