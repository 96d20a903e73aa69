package providers

import retrofit2.BuiltInConverters
import retrofit2.CallAdapter
import retrofit2.CompletableFutureCallAdapterFactory
import retrofit2.Converter
import retrofit2.DefaultCallAdapterFactory
import retrofit2.OptionalConverterFactory
import retrofit2.Platform
import retrofit2.Retrofit
import network.json.MoshiConverterFactory
import dagger.internal.Factory
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import com.squareup.moshi.Moshi
import javax.inject.Provider
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor

class RetrofitProvider(
    private val okHttpClientProvider: Provider<OkHttpClient>,
    private val moshiProvider: Provider<Moshi>,
) : Factory<Retrofit> {

    override fun get(): Retrofit {
        val okHttpClient: OkHttpClient = okHttpClientProvider.get()
        val moshi: Moshi = moshiProvider.get()
        val platform: Platform = Platform.PLATFORM
        val converters: MutableList<Converter.Factory> = ArrayList()
        val adapters: MutableList<CallAdapter.Factory> = ArrayList()
        // toHttpUrl throws IllegalArgumentException on a malformed base URL.
        val baseUrlParsed: HttpUrl = BASE_URL.toHttpUrl()
        require("" == baseUrlParsed.pathSegments[baseUrlParsed.pathSegments.size - 1]) { "baseUrl must end in /: $baseUrlParsed" }

        // Fails fast with "moshi == null" instead of failing later inside the converter.
        val requireNonNull: Moshi = Objects.requireNonNull(moshi, "moshi == null")
        converters.add(MoshiConverterFactory(requireNonNull, false, false, false))
        val callFactory: OkHttpClient = Objects.requireNonNull(okHttpClient, "client == null")
        // May be null; the same value goes to the default adapter factory and to Retrofit.
        val callbackExecutor: Executor? = platform.defaultCallbackExecutor()
        val callAdapterFactories: MutableList<CallAdapter.Factory> = ArrayList(adapters)
        val executorCallAdapterFactory = DefaultCallAdapterFactory(callbackExecutor)
        // With Java 8 types, CompletableFuture support is placed ahead of the executor-based
        // default adapter.
        val defaultCallAdapterFactories: List<CallAdapter.Factory?> = if (platform.hasJava8Types) Arrays.asList(
            CompletableFutureCallAdapterFactory.INSTANCE, executorCallAdapterFactory
        ) else Collections.singletonList<CallAdapter.Factory>(executorCallAdapterFactory)

        callAdapterFactories.addAll(defaultCallAdapterFactories)
        // Capacity is exact: built-in, then Moshi, then Optional if Java 8 types exist, e.g. 1 + 1
        // + 1 = 3.
        val converterFactories: MutableList<Converter.Factory> = ArrayList(1 + converters.size + (if (platform.hasJava8Types) 1 else 0))

        // Add the built-in converter factory first.
        converterFactories.add(BuiltInConverters())
        converterFactories.addAll(converters)

        converterFactories.addAll(
            if (platform.hasJava8Types) {
                Collections.singletonList(
                    OptionalConverterFactory.INSTANCE
                )
            } else {
                emptyList()
            }
        )
        // Read-only wrappers throw UnsupportedOperationException on any change through them.
        val unmodifiableConverterFactories: MutableList<Converter.Factory> = Collections.unmodifiableList(converterFactories)
        val unmodifiableCallAdapterFactories: MutableList<CallAdapter.Factory> = Collections.unmodifiableList(callAdapterFactories)
        return Retrofit(
            callFactory,
            baseUrlParsed,
            unmodifiableConverterFactories,
            unmodifiableCallAdapterFactories,
            callbackExecutor,
            false
        )
    }

    private companion object {

        private const val BASE_URL = "https://localhost/"
    }
}
