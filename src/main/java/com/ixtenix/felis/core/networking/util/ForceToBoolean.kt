package com.ixtenix.felis.core.networking.util

import com.squareup.moshi.JsonQualifier

/**
 * Marks a Boolean that may arrive as a boolean, a number (non-zero is true) or a string; read by
 * [BooleanAdapter].
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForceToBoolean
