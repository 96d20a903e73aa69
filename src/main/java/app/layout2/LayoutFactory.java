/*
 * Dagger factory that builds a new LayoutComponent on every get() from a RelativeLayout, an
 * EngineMessenger and an Inventory. Each of the three is fetched from its provider at that call,
 * not at construction.
 */
package app.layout2;

import android.widget.RelativeLayout;

import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.inventory.Inventory;

import injection.Provider;

import dagger.internal.Factory;

public final class LayoutFactory implements Factory {
    public final Provider<RelativeLayout> layoutProvider;
    public final Provider<EngineMessenger> messengerProvider;
    public final Provider<Inventory> inventoryProvider;

    public LayoutFactory(Provider<RelativeLayout> layoutProvider, Provider<EngineMessenger> messengerProvider, Provider<Inventory> inventoryProvider) {
        this.layoutProvider = layoutProvider;
        this.messengerProvider = messengerProvider;
        this.inventoryProvider = inventoryProvider;
    }

    @Override
    public Object get() {
        // The three providers are queried in the order layout, messenger, inventory on each call.
        return new app.layout2.LayoutComponent(
                layoutProvider.get(),
                messengerProvider.get(),
                inventoryProvider.get());
    }
}
