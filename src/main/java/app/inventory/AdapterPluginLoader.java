/*
 * Finds every InventoryComponent implementation with ServiceLoader, using that interface's own
 * class loader. It calls load(context) on each in discovery order and returns them in a new
 * ArrayList. The context is read once per get from the injected provider.
 */
package app.inventory;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import java.util.ServiceLoader;

import app.inventory4.InventoryComponent;

public final class AdapterPluginLoader implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;

    public AdapterPluginLoader(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();

        Iterator<InventoryComponent> adapters =
                ServiceLoader.load(InventoryComponent.class, InventoryComponent.class.getClassLoader()).iterator();

        ArrayList<InventoryComponent> result = new ArrayList<>();
        while (adapters.hasNext()) {
            InventoryComponent adapter = adapters.next();
            // load runs before the adapter is added, so an exception from one adapter ends the
            // loop and no list is returned.
            adapter.load(context);
            result.add(adapter);
        }

        return result;
    }
}
