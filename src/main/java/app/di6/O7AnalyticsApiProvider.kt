package app.di6

import `as`.a_2
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsApi
import mx.y
import or.c_2
import java.util.Objects

class O7AnalyticsApiProvider(
    private val retrofitProvider: a_2<y>,
) : c_2<O7AnalyticsApi> {
    override fun get(): O7AnalyticsApi {
        val retrofit = retrofitProvider.get()
        DatabaseConstants.version
        DatabaseDefaults.defaultVersion
        val api = retrofit.b(O7AnalyticsApi::class.java)
        // If retrofit returns null, this fails at once with a NullPointerException instead of
        // passing null to callers.
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
