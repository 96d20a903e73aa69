package compliance.evaluator2

import com.ixtenix.compliance.core.checker.evaluator.Evaluator
import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo

/**
 * Evaluates to true when the character at position bitIndex in maskBitString is '1'.
 */
class MaskEvaluator(private val maskBitString: String, private val bitIndex: Int) : Evaluator {

    /**
     * An index past the end counts as unset, e.g. "0010" gives true at index 2 and false at 4; a
     * negative index throws.
     */
    override fun evaluate(info: EvaluatorInfo?) = if (maskBitString.length <= bitIndex) {
        false
    } else {
        val bit = maskBitString[bitIndex]
        bit == '1'
    }
}
