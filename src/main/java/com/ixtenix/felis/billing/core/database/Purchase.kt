package com.ixtenix.felis.billing.core.database

import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import app.billing.verification.ProcessorState
import app.billing.verification.VerificationState
import wp.q_2
import wp.t_2

@t_2(generateAdapter = true)
internal data class Purchase internal constructor(
    @q_2(name = "id")
    val id: Long = 0L,
    @q_2(name = "pId")
    val productId: String,
    @q_2(name = "tId")
    val transactionId: String?,
    @q_2(name = "t")
    val token: String,
    @q_2(name = "p")
    val payload: String?,
    @q_2(name = "prS")
    val processorState: ProcessorState,
    @q_2(name = "vS")
    val verificationState: VerificationState,
    @q_2(name = "vD")
    val verificationData: PurchaseVerificationDataImpl?,
    @q_2(name = "iP")
    val isPromotional: Boolean,
    @q_2(name = "c")
    val custom: String?
) {
    companion object
}
