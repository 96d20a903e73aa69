/*
 * Creates the analytics API from a Retrofit instance that it fetches from its provider on each
 * get() call. Each call therefore builds a fresh API proxy.
 */
package app.di6

import javax.inject.Provider
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsApi
import retrofit2.Retrofit
import dagger.internal.Factory
import java.util.Objects

class O7AnalyticsApiProvider(
    private val retrofitProvider: Provider<Retrofit>,
) : Factory<O7AnalyticsApi> {
    override fun get(): O7AnalyticsApi {
        val retrofit = retrofitProvider.get()
        // These two reads only force both version holders to initialize.
        DatabaseConstants.version
        DatabaseDefaults.defaultVersion
        val api = retrofit.create(O7AnalyticsApi::class.java)
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
