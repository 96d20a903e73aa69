package compliance.evaluator

/**
 * Unchecked error raised when an evaluator cannot be built from its inputs.
 */
class EvaluatorException(message: String) : RuntimeException(message)
