/*
 * Observes report results and, once a result is Done, launches a connectivity test in the injected
 * coroutine scope; every other result is ignored.
 */
package app.selrora

import androidx.lifecycle.Observer
import analytics2.AnalyticsService
import app.config.ReportResult
import app.felis.core.HttpApi
import app.json.JsonSerializer
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.testing.ConnectivityTestRunner
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelroRaObserver @Inject constructor(
    val config: Config,
    val analytics: AnalyticsService,
    val jsonParser: JsonSerializer,
    val connectivityObserver: ConnectivityObserver,
    val restApi: Lazy<HttpApi>,
    val scope: Lazy<CoroutineScope>) : Observer<ReportResult> {

    /**
     * The scope is taken from its Lazy on each Done. The runner receives this observer, whose
     * public fields expose the config, analytics, serializer, connectivity observer and HTTP API.
     */
    override fun onChanged(value: ReportResult) {
        when (value) {
            is ReportResult.Done -> {
                scope.get().launch {
                    ConnectivityTestRunner(this@SelroRaObserver).run()
                }
            }
            else -> {
            }
        }
    }

}
