/*
 * Holds mutable timing fields, of which computeOffset reads only threshold.
 */
package inventory.fullscreen

class TimeWindow {
    var startTime: Long = 0
    var endTime: Long = 0
    var duration: Long = 0
    var threshold: Long = 0

    fun computeOffset(lengthInMillis: Long, skipOffset: Long): Long {
        // With threshold 5000 and skip 8000, length 3000 gives 3000, while length 0 or 5000 gives
        // 0.
        return if (lengthInMillis >= 1 && lengthInMillis < threshold) {
            skipOffset - threshold
        } else {
            0
        }
    }
}
