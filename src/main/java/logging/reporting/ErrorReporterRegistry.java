package logging.reporting;

import android.content.Context;

import javax.inject.Provider;

import com.ixtenix.felis.errorreporting.ErrorReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.List;

/**
 * Holds the context as a constant provider and the reporter list as a scoped provider.
 */
public final class ErrorReporterRegistry implements FetchHelper {

    public Provider<Context> contextProvider;
    public Provider<List<ErrorReporter>> reportersProvider;

    public ErrorReporterRegistry(Context context, DecodeCounter decodeCounter) {
        contextProvider = new InstanceFactory<>(context);
        Provider provider = new FelisHttpRequest_ProvideErrorReportersFactory(contextProvider);
        // This local is never read.
        Object uninitialized = DoubleCheck.UNINITIALIZED;

        // Scoped so that the reporter list is built once, on the first get(), and reused after
        // that.
        if (!(provider instanceof DoubleCheck)) {
            provider = new DoubleCheck<>(provider);
        }
        reportersProvider = provider;
    }
}
