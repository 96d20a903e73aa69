package providers

import app.remoteconfig.RemoteConfigApi
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import retrofit2.Retrofit

public class RemoteConfigApiProvider(@JvmField public val retrofitProvider: Provider<Retrofit>?) :
  Factory<RemoteConfigApi> {
  override fun get(): RemoteConfigApi {
    val retrofit = retrofitProvider!!.get()
    // Retrofit builds a new implementation of the interface on each call. A null result throws
    // NullPointerException.
    val remoteConfigApi = retrofit.create(RemoteConfigApi::class.java)
    return Objects.requireNonNull(
      remoteConfigApi,
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
