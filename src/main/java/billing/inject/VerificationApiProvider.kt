package billing.inject

import javax.inject.Provider
import gd.VerificationApi
import java.util.Objects
import retrofit2.Retrofit
import dagger.internal.Factory

internal class VerificationApiProvider(private val retrofitProvider: Provider<Retrofit>) :
    Factory<VerificationApi> {
    override fun get(): VerificationApi {
        val retrofit = retrofitProvider.get()
        // A null from retrofit.create fails here with a NullPointerException instead of reaching
        // callers.
        return Objects.requireNonNull(
            retrofit.create(VerificationApi::class.java),
            "Cannot return null from a non-@Nullable @Provides method")
    }
}
