/*
 * Function type of five parameters returning R; it declares no invoke method.
 */
package app.functions

interface Arity5Function<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
