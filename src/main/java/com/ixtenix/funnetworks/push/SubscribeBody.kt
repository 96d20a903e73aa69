package com.ixtenix.funnetworks.push

import zp.q_2
import zp.t_2

@t_2(generateAdapter = true)
public data class SubscribeBody(
    @q_2(name = "pushToken")
    val pushToken: String,
    @q_2(name = "pushNotificationState")
    val pushNotificationState: Int?
)
