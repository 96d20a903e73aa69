/*
 * A restricted-suspension lambda base that records its parameter count as arity; toString renders
 * it as a lambda only when there is no completion.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class RestrictedLambda : RestrictedContinuation, FunctionBase<Any?> {
    constructor(arity: Int, completion: Continuation<Any?>?) : super(completion) {
        this.arity = arity
    }

    final override val arity: Int

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()

}
