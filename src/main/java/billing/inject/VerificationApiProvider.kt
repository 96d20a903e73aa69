package billing.inject

import `as`.a_2
import gd.VerificationApi
import java.util.Objects
import mx.y
import or.c_2

internal class VerificationApiProvider(private val retrofitProvider: a_2<y>) :
    c_2<VerificationApi> {
    override fun get(): VerificationApi {
        val retrofit = retrofitProvider.get()
        // A null from retrofit.b fails here with a NullPointerException instead of reaching
        // callers.
        return Objects.requireNonNull(
            retrofit.b(VerificationApi::class.java),
            "Cannot return null from a non-@Nullable @Provides method")
    }
}
