/*
 * Function type without parameters whose invoke() produces a covariant result R.
 */
package app.functions

interface Function0<out R> : Function<R> {
    fun invoke(): R
}
