/*
 * Pairs age group definitions with mode lists; ZenvaRioJsonAdapter handles its JSON.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ZenvaRio(
        val ageGroupType: List<AgeGroupType>,
        val modes: List<ZenvaRioMode>
)
