/*
 * A stateless factory reached through the holder's INSTANCE, which the JVM creates on first
 * access; get builds nothing and hands out the shared BillingProxy.INSTANCE.
 */
package app.inventory;

import com.ixtenix.felis.billing.api.BillingProxy;

public final class BillingFactory implements dagger.internal.Factory {

    public static final class BillingHolder {
        public static final app.inventory.BillingFactory INSTANCE =
                new app.inventory.BillingFactory();
    }

    @Override
    public Object get() {
        // The method always returns the same BillingProxy singleton.
        return BillingProxy.INSTANCE;
    }
}
