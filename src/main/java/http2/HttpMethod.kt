/*
 * The request methods; only GET and POST are defined.
 */
package http2

enum class HttpMethod {
  GET,
  POST
}
