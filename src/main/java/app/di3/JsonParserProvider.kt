package app.di3

import `as`.a_2
import compliance2.JsonParser
import compliance2.MoshiJsonParser
import or.c_2
import wp.g0_2

internal class JsonParserProvider(
    val moshiProvider: a_2<g0_2>,
) : c_2<JsonParser> {
    /**
     * Builds a new MoshiJsonParser on every call, wrapping whatever Moshi the provider returns.
     */
    override fun get(): JsonParser {
        val moshi = moshiProvider.get()
        val defaultValue = Constants.defaultValue
        return MoshiJsonParser(moshi)
    }
}
