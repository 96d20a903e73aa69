/*
 * Dagger factory that creates the TalkingFriendsService interface from the injected Retrofit
 * instance and rejects a null result.
 */
package providers

import app.remoteconfig.TalkingFriendsService
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import retrofit2.Retrofit

public class RemoteConfigApiProvider(@JvmField public val retrofitProvider: Provider<Retrofit>?) :
  Factory<TalkingFriendsService> {
  override fun get(): TalkingFriendsService {
    val retrofit = retrofitProvider!!.get()
    // Each get call builds a new service through Retrofit.create; no instance is cached here.
    val remoteConfigApi = retrofit.create(TalkingFriendsService::class.java)
    return Objects.requireNonNull(
      remoteConfigApi,
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
