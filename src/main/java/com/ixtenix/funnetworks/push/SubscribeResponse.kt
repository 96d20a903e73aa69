package com.ixtenix.funnetworks.push

import zp.q_2
import zp.t_2

@t_2(generateAdapter = true)
public data class SubscribeResponse(
    @q_2(name = "responseCode")
    val responseCode: Int,
    @q_2(name = "lastResponseTs")
    val lastResponseTs: Long
)
