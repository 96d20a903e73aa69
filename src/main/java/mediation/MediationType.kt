package mediation

/**
 * How a selector runs its processors; the label goes into the selection context.
 */
enum class MediationType(val label: String) {
    HYBRID_MEDIATION_01("hybrid-mediation-01"),
    DYNAMIC_MEDIATION_01("dynamic-mediation-01"),
}
