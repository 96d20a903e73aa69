package transition

import coil.transition.TransitionTarget
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * Applies an image result immediately with no animation, handing the success or error drawable
 * straight to the target.
 */
object NoneTransition : Transition2 {
    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    /**
     * Reports the coil class name, not this object's own.
     */
    override fun toString(): String {
        return "coil.transition.NoneTransition"
    }
}
