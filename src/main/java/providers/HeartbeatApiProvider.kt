/*
 * Dagger factory that creates the HeartbeatApi from the injected Retrofit and fails if Retrofit
 * returns null.
 */
package providers

import core.HeartbeatApi
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import retrofit2.Retrofit

public class HeartbeatApiProvider(@JvmField public val retrofitProvider: Provider<Retrofit>?) :
  Factory<HeartbeatApi> {
  override fun get(): HeartbeatApi {
    val retrofit = retrofitProvider!!.get()
    // Touching InitMarkerK forces its companion to initialize before the API is created.
    InitMarkerK.value
    val heartbeatApi = retrofit.create(HeartbeatApi::class.java)
    return Objects.requireNonNull(
      heartbeatApi,
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
