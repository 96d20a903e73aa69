package network

import uv.j0_2

/**
 * The message is built from the response's e and d fields.
 */
public class HttpErrorException(
  response: j0_2,
) : RuntimeException("HTTP ${response.e}: ${response.d}")
