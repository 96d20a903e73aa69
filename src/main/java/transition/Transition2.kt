package transition

import coil.transition.TransitionTarget
import coil.request.ImageResult

/**
 * Contract for applying a loaded image result to its target, suspending while that runs.
 */
interface Transition2 {
    suspend fun transition(target: TransitionTarget, result: ImageResult)
}
