package app.di3

import javax.inject.Provider
import app.json.JsonSerializer
import app.json.MoshiJsonSerializer
import dagger.internal.Factory
import com.squareup.moshi.Moshi

internal class JsonParserProvider(
    val moshiProvider: Provider<Moshi>,
) : Factory<JsonSerializer> {
    /**
     * Builds a new MoshiJsonSerializer on every call, reading its Moshi from the provider.
     */
    override fun get(): JsonSerializer {
        val defaultValue = Constants.defaultValue
        return MoshiJsonSerializer(moshiProvider)
    }
}
