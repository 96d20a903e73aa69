package mobvista.rewarded

import kotlinx.coroutines.delay

// Polls the condition up to 20 times, waiting between attempts, and runs the action once it holds.
internal suspend fun RetryWithCondition(
    condition: () -> Boolean,
    action: () -> Unit,
) {
    val times = 20
    var count = 0
    // Worst case waits 20 × DEFAULT_TIMEOUT. If the condition never holds, the action never runs.
    while (count < times) {
        if (condition()) {
            action()
            return
        } else {
            delay(MobvistaHBProxy.DEFAULT_TIMEOUT)
            count++
        }
    }
}
