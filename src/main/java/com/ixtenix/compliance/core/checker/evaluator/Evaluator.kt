/*
 * Defines the single call every condition implements; an implementation must handle a null info
 * and still answer true or false.
 */
package com.ixtenix.compliance.core.checker.evaluator

import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo

/**
 * One condition of a preference collector or compliance check; the info carries the parameters
 * sent by the compliance server, and is null where an evaluator is asked without them.
 */
interface Evaluator {
    fun evaluate(info: EvaluatorInfo?): Boolean
}
