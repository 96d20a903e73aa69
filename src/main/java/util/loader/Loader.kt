/*
 * Generic contract for loading a TArg value, returning nothing.
 */
package util.loader

interface Loader<TArg> {
    fun load(data: TArg)
}
