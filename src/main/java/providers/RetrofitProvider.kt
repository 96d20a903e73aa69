/*
 * A Dagger factory that builds a new Retrofit on each get(), wiring the provided OkHttpClient as
 * its call factory and a Moshi-backed JSON converter.
 */
package providers

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import dagger.internal.Factory
import okhttp3.OkHttpClient
import com.squareup.moshi.Moshi
import javax.inject.Provider
import java.util.Objects

class RetrofitProvider(
    private val okHttpClientProvider: Provider<OkHttpClient>,
    private val moshiProvider: Provider<Moshi>,
) : Factory<Retrofit> {

    override fun get(): Retrofit {
        val okHttpClient: OkHttpClient = okHttpClientProvider.get()
        val moshi: Moshi = moshiProvider.get()
        // Both null checks fail fast with messages that name the missing dependency, before any
        // builder call runs.
        val callFactory: OkHttpClient = Objects.requireNonNull(okHttpClient, "client == null")
        val requireNonNull: Moshi = Objects.requireNonNull(moshi, "moshi == null")
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(callFactory)
            .addConverterFactory(MoshiConverterFactory.create(requireNonNull))
            .build()
    }

    private companion object {

        /**
         * Retrofit's baseUrl throws unless the URL path ends in '/'; relative paths declared in
         * HttpApi resolve against this value.
         */
        private const val BASE_URL = "https://localhost/"
    }
}
