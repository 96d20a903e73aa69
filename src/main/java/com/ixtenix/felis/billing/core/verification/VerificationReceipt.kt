package com.ixtenix.felis.billing.core.verification

import wp.t_2
import wp.q_2

/**
 * Both fields are nullable, so the generated adapter accepts null or absent values for either.
 */
@t_2(generateAdapter = true)
data class VerificationReceipt(

    @q_2(name = "currency")
    val currency: String?,

    @q_2(name = "price")
    val price: Double?,

)
