/*
 * Function type whose invoke takes two contravariant parameters and returns R.
 */
package app.functions

interface Function2<in P1, in P2, out R> : Function<R> {
    fun invoke(p1: P1, p2: P2): R
}
