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
        // A new EnumMappings is built per call; the dagger.internal.DoubleCheck wrapper in
        // InventoryComponent decides sharing.
        return new EnumMappings();
    }
}
