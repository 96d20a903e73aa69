/*
 * Retrofit service for the verify endpoint. As a suspend call it returns the parsed
 * VerificationResponse, or throws HttpException on a non-success status.
 */
package gd

import com.ixtenix.felis.billing.core.verification.VerificationResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The purchase-verification server: the body describes the purchase, the query carries the
 * signature parameters.
 */
interface VerificationApi {

    @POST("rest/iap/v1/verify")
    suspend fun verify(
        @Body body: RequestBody,
        @QueryMap parameters: Map<String, String>
    ): VerificationResponse
}
