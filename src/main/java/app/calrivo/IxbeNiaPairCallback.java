/*
 * Two-argument callback that ignores both arguments, checks that the plugin's manager is non-null
 * and marks native ads not ready.
 */
package app.calrivo;

import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class IxbeNiaPairCallback implements Function2 {
    public final IxbeNiaPlugin plugin;

    public IxbeNiaPairCallback(IxbeNiaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final Object invoke(Object adId, Object isAdmobPlacement) {
        IxbeNiaPlugin plugin = this.plugin;
        // A missing manager throws NullPointerException here, before the flag changes.
        Objects.requireNonNull(plugin.ixbeNiaManager);
        plugin.nativeAdsReady.set(false);
        return null;
    }
}
