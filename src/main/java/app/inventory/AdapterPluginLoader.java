package app.inventory;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import ads.metrics.MiscUtilsKt;
import app.inventory4.InventoryPlugin;
import plugins.AdapterPlugin;

public final class AdapterPluginLoader implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;

    public AdapterPluginLoader(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        int marker = AdapterModule.MARKER;

        // Discovers InventoryPlugin implementations with the plugin class's own class loader.
        Iterator adapters =
                MiscUtilsKt.loadServices(context, "context", InventoryPlugin.class, InventoryPlugin.class, "load(clazz, clazz.classLoader).iterator()");

        ArrayList result = new ArrayList<>();
        while (adapters.hasNext()) {
            // Each discovered plugin is cast to AdapterPlugin, so a plugin of any other type
            // throws ClassCastException and aborts the whole load.
            AdapterPlugin adapter = (AdapterPlugin) adapters.next();
            // Each plugin is loaded before it joins the list, so the returned list contains only
            // loaded plugins. With no plugins found the result is empty.
            adapter.load(context);
            result.add(adapter);
        }

        return result;
    }
}
