package app.di3

import javax.inject.Provider
import compliance2.JsonParser
import compliance2.MoshiJsonParser
import dagger.internal.Factory
import com.squareup.moshi.Moshi

internal class JsonParserProvider(
    val moshiProvider: Provider<Moshi>,
) : Factory<JsonParser> {
    /**
     * Builds a new MoshiJsonParser on every call, wrapping whatever Moshi the provider returns.
     */
    override fun get(): JsonParser {
        val moshi = moshiProvider.get()
        val defaultValue = Constants.defaultValue
        return MoshiJsonParser(moshi)
    }
}
