/*
 * Gives each thread its own java.util.Random, created on that thread's first access through
 * random.
 */
package util.random

import java.util.Random

class ThreadLocalRandomSource : BaseRandom() {
    private val implStorage: RandomHolder = RandomHolder()

    override val random: Random
        get() = implStorage.get()

    internal class RandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
