/*
 * Lists three stop conditions, read and written by name through StopConditionAdapter.
 */
package com.ixtenix.inventory.navidad.o7.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class StopCondition {
    FINITE_ITERATION,
    IBA_FILTER,
    STORAGE_FULL;

    companion object
}
