/*
 * Three evaluator ids, one for each kind of condition a collector or check can depend on.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

/**
 * Evaluator ids that collectors and checks depend on; EvaluatorProvider maps each to its evaluator.
 */
enum class Evaluators {
    AGE,
    TCF_VENDOR_CONSENT,
    CCPA_PRIVACY
}
