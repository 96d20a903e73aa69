package transition

import coil.transition.TransitionTarget
import imageresult.ErrorResult
import imageresult.ImageResult
import imageresult.SuccessResult

object NoneTransition : Transition2 {
    /**
     * Sets the result drawable immediately, with no animation.
     */
    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        when (result) {
            is SuccessResult -> target.a(result.drawable)
            is ErrorResult -> target.c(result.drawable)
        }
    }

    /**
     * Returns a fixed name so logs and equality checks see a stable identity.
     */
    override fun toString(): String {
        return "coil.transition.NoneTransition"
    }
}
