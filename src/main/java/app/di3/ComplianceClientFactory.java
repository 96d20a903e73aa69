/*
 * Supplies a Moshi instance with DynamicJsonAdapter registered, through one shared factory object
 * held in InstanceHolder; each get() call builds a new Moshi.
 */
package app.di3;

import com.ixtenix.compliance.core.data.internal.persistence.model.DynamicJsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

public final class ComplianceClientFactory implements Factory {

    @Override
    public Object get() {
        int defaultValue = Constants.defaultValue;

        Moshi.Builder builder = new Moshi.Builder();
        // The adapter must be added before build(), since a built Moshi cannot take more adapters.
        builder.add(DynamicJsonAdapter.INSTANCE);
        return builder.build();
    }

    public static final class InstanceHolder {
        public static final ComplianceClientFactory INSTANCE = new ComplianceClientFactory();
    }
}
