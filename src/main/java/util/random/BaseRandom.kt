/*
 * Exposes a subclass-supplied java.util.Random as a Kotlin Random.
 */
package util.random

import java.util.Random
import kotlin.random.Random as RandomSourceBase

abstract class BaseRandom : RandomSourceBase() {
    abstract val random: Random

    /**
     * Takes the top bitCount bits, e.g. 8 shifts by 24; bitCount 0 gives mask 0, so the result is
     * 0.
     */
    override fun nextBits(bitCount: Int): Int {
        return random.nextInt() ushr (32 - bitCount) and (-bitCount shr 31)
    }

    override fun nextInt(): Int {
        return random.nextInt()
    }

    override fun nextLong(): Long {
        return random.nextLong()
    }
}
