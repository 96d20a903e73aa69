package app.inventory;

import java.util.Objects;

import inventory.fullscreen.EnumMappings;

public final class ComplianceFactory implements or.c_2 {

    public static final class ComplianceHolder {
        public static final app.inventory.ComplianceFactory INSTANCE =
                new app.inventory.ComplianceFactory();
    }

    @Override
    public Object get() {
        // Fails with NullPointerException if the companion is unset. A new EnumMappings is built
        // per call; the or.b_2 wrapper in InventoryComponent decides sharing.
        Objects.requireNonNull(InventoryHelpers.companion);
        return new EnumMappings();
    }
}
