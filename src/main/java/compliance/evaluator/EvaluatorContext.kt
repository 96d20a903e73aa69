/*
 * Carries optional inputs an evaluator may need; both TCF fields default to null.
 */
package compliance.evaluator

data class EvaluatorContext(
    val tcfConsentMaskBitString: String? = null,
    val tcfConsentBitIndex: Int? = null
)
