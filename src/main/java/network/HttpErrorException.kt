package network

import okhttp3.Response

/**
 * The message is built from the response's e and d fields.
 */
public class HttpErrorException(
  response: Response,
) : RuntimeException("HTTP ${response.e}: ${response.d}")
