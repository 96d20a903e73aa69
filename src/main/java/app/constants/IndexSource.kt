/*
 * Exposes a companion VALUE computed once by begin(), which returns zero.
 */
package app.constants

interface IndexSource
{
    companion object {
        val VALUE = begin()

        fun begin(): Int
        {
            return  0
        }
    }
}
