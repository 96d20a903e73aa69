/*
 * Dagger factory that builds a new HeartbeatRequest on each get(). It fetches every dependency at
 * call time except the HeartbeatApi, which it hands over as a lazy, memoizing handle.
 */
package core;

import android.content.Context;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.client.FelisHttpClient;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import dagger.internal.Factory;

public final class ComplianceClientFactory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<HeartbeatApi> storeProvider;

  public final Provider<FelisHttpClient> httpClientProvider;
  public final Provider<CommonQueryParamsProvider> queryParamsProvider;
  public final Provider<Compliance> complianceProvider;
  public final Provider<Config> configProvider;

  /**
   * Parameter order is context, API, config, compliance, query params, HTTP client, which differs
   * from the field order; get() passes them in this same order.
   */
  public ComplianceClientFactory(
      Provider<Context> contextProvider,
      Provider<HeartbeatApi> storeProvider,
      Provider<Config> configProvider,
      Provider<Compliance> complianceProvider,
      Provider<CommonQueryParamsProvider> queryParamsProvider,
      Provider<FelisHttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
    this.complianceProvider = complianceProvider;
    this.queryParamsProvider = queryParamsProvider;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * Because of DoubleCheck.lazy, the HeartbeatApi provider is only called when HeartbeatRequest
   * first uses it, and later uses get that same instance.
   */
  @Override
  public Object get() {
    return new HeartbeatRequest(
        contextProvider.get(),
        DoubleCheck.lazy(storeProvider),
        configProvider.get(),
        complianceProvider.get(),
        queryParamsProvider.get(),
        httpClientProvider.get());
  }
}
