package app.inventory;

import java.util.Objects;

import inventory.fullscreen.EnumMappings;

public final class ComplianceFactory implements dagger.internal.Factory {

    public static final class ComplianceHolder {
        public static final app.inventory.ComplianceFactory INSTANCE =
                new app.inventory.ComplianceFactory();
    }

    @Override
    public Object get() {
        // Fails with NullPointerException if the companion is unset. A new EnumMappings is built
        // per call; the dagger.internal.DoubleCheck wrapper in InventoryComponent decides sharing.
        Objects.requireNonNull(InventoryHelpers.companion);
        return new EnumMappings();
    }
}
