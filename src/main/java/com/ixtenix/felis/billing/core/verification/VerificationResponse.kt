package com.ixtenix.felis.billing.core.verification

import wp.q_2
import wp.t_2

/**
 * responseCode is a non-null Int and must be present; rVD may be null or absent.
 */
@t_2(generateAdapter = true)
data class VerificationResponse(

    @q_2(name = "responseCode")
    val responseCode: Int,

    @q_2(name = "rVD")
    val verificationData: VerificationData?,

)
