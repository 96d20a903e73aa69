/*
 * Declares the Retrofit call that posts a heartbeat event with the reporting id, the advertising
 * id and extra query parameters.
 */
package core

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import okhttp3.ResponseBody

interface HeartbeatApi {
    @POST("/rest/data/v3/heartbeat-event")
    fun sendHeartbeatEvent(
        @Query("rId") reportingId: String?,
        @Query("adId") adId: String?,
        @QueryMap params: Map<String, String>,
    ): Call<ResponseBody>
}
