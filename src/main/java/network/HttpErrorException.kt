package network

import okhttp3.Response

/**
 * The message is built from the response's status code and message.
 */
public class HttpErrorException(
  response: Response,
) : RuntimeException("HTTP ${response.code}: ${response.message}")
