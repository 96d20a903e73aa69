/*
 * A suspend lambda base on ContinuationImpl that stores its arity. The one-argument constructor
 * leaves completion null, so toString renders it as a lambda.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class SuspendLambda : ContinuationImpl, FunctionBase<Any?> {
    constructor(arity: Int, completion: Continuation<Any?>?) : super(completion) {
        this.arity = arity
    }

    constructor(arity: Int) : this(arity, null)

    final override val arity: Int

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
