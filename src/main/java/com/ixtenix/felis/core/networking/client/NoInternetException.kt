package com.ixtenix.felis.core.networking.client

/**
 * Fails an attempt that found no internet connection.
 */
class NoInternetException : FelisRequest.RequestException("No internet connection")
