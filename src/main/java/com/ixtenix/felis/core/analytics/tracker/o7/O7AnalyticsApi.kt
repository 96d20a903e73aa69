/*
 * Declares the Retrofit call that posts analytics batches.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The events endpoint: a batch of queued events posted as a JSON array to one of the analytics
 * URLs of service discovery.
 */
interface O7AnalyticsApi {
    /**
     * The full URL replaces any base URL, and retry and params go into the query string; a non-2xx
     * reply throws HttpException.
     */
    @POST
    suspend fun sendEvents(
        @Url url: String,
        @Query("retry") retry: Boolean,
        @QueryMap params: Map<String, String>,
        @Body events: List<O7AnalyticsEvent>,
    )
}
