/*
 * Pairs two required strings, from and to, which Moshi reads and writes through
 * TransitionJsonAdapter.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Transition(
    val from: String,
    val to: String
)
