/*
 * Function type whose invoke takes three contravariant parameters and returns R.
 */
package app.functions

interface TernaryFunction<in P1, in P2, in P3, out R> : Function<R> {
    fun invoke(p1: P1, p2: P2, p3: P3): R
}
