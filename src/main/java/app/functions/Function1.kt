/*
 * Function type whose invoke takes one contravariant parameter and returns R.
 */
package app.functions

interface Function1<in P1, out R> : Function<R> {
    fun invoke(p1: P1): R
}
