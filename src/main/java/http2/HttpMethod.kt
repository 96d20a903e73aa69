package http2

/**
 * The request methods are only GET and POST.
 */
internal enum class HttpMethod {
  GET,
  POST
}
