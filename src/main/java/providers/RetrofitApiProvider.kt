package providers

import app.felis.core.HttpApi
import mx.Retrofit
import or.Factory
import `as`.Provider

class RetrofitApiProvider(
    private val retrofitProvider: Provider<Retrofit>,
) : Factory<HttpApi> {

    override fun get(): HttpApi {
        // Each call creates a new HttpApi implementation from the provided Retrofit.
        return retrofitProvider.get().create(HttpApi::class.java)
    }
}
