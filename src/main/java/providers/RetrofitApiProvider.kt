/*
 * A Dagger factory that asks the provided Retrofit to generate an HttpApi implementation; each
 * get() creates a new instance.
 */
package providers

import app.felis.core.HttpApi
import retrofit2.Retrofit
import dagger.internal.Factory
import javax.inject.Provider

class RetrofitApiProvider(
    private val retrofitProvider: Provider<Retrofit>,
) : Factory<HttpApi> {

    override fun get(): HttpApi {
        return retrofitProvider.get().create(HttpApi::class.java)
    }
}
