/*
 * Pairs an ad format with a mediation type and derives its id, its name and its adapter filter
 * choice from them.
 */
package request

import mediation.MediationType

/**
 * The part of an ad unit one selector runs: [adFormat] keys the unit's selector configs, and so
 * the adapters made for it.
 */
class AdRequestContext(
    @JvmField val adFormat: String,
    val mediationType: MediationType,
) {
    /**
     * id is always the same string as adFormat.
     */
    val id: String
        get() = adFormat

    val name: String
        get() = mediationType.name

    /**
     * Only dynamic mediation leaves out the adapters whose ads are already stored.
     */
    fun usesAdapterFilter(): Boolean = mediationType == MediationType.DYNAMIC_MEDIATION_01
}
