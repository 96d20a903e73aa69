/*
 * HTTP verbs as an enum; only GET and POST exist.
 */
package http

/**
 * The request methods the ads core uses.
 */
enum class HttpMethod {
    GET,
    POST
}
