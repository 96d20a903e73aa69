/*
 * Dagger-style factory that builds a new OfflineAdNetwork on every get(). It fetches the host and
 * loader from their providers at each call rather than once at construction. Because it implements
 * the raw Factory type, get returns Object.
 */
package ads.offline;

import app.ads.AppServices;
import app.ads3.AdFilterFactory;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OfflineAdNetworkFactory implements Factory {
    public final Provider<AppServices> hostProvider;
    public final Provider<AdFilterFactory> loaderProvider;

    public OfflineAdNetworkFactory(Provider< AppServices> hostProvider, Provider<AdFilterFactory> loaderProvider) {
        this.hostProvider = hostProvider;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public Object get() {
        AppServices host = hostProvider.get();
        AdFilterFactory loader = loaderProvider.get();
        return new OfflineAdNetwork(host,loader);
    }
}
