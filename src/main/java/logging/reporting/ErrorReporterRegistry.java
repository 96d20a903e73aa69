/*
 * Keeps the given Context as an InstanceFactory provider and a DoubleCheck-memoized list of
 * reporting providers built from it, so the list is built on the first get() and then reused.
 */
package logging.reporting;

import android.content.Context;

import javax.inject.Provider;

import com.ixtenix.felis.errorreporting.ReportingProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.List;

public final class ErrorReporterRegistry {

    public Provider<Context> contextProvider;
    public Provider<List<ReportingProvider>> reportersProvider;

    public ErrorReporterRegistry(Context context) {
        contextProvider = InstanceFactory.create(context);
        reportersProvider = DoubleCheck.provider(new PluginListProvider(contextProvider));
    }
}
