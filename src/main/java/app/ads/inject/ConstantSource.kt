/*
 * Publishes BASE_INDEX as a JVM static field that its run block computes once as zero.
 */
package app.ads.inject

interface ConstantSource {

    companion object {
        @JvmField
        val BASE_INDEX: Int = run {
            val idx = 0
            idx
        }
    }
}
