package app.inventory;

import com.ixtenix.felis.billing.api.BillingProxy;

public final class BillingFactory implements dagger.internal.Factory {

    public static final class BillingHolder {
        public static final app.inventory.BillingFactory INSTANCE =
                new app.inventory.BillingFactory();
    }

    @Override
    public Object get() {
        // The marker is read but its value is not used. The method always returns the same
        // BillingProxy singleton.
        int marker = BillingModule.MARKER;
        return BillingProxy.INSTANCE;
    }
}
