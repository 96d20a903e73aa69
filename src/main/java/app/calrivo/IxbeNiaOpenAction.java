/*
 * Marks native ads ready, replaces the manager's native ad id and then recomputes availability so
 * the new id is taken into account.
 */
package app.calrivo;

import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;

import ixbenia.IxbeNiaManager;

import kotlin.jvm.functions.Function0;

public final class IxbeNiaOpenAction implements Function0 {
    public final IxbeNiaPlugin plugin;

    public IxbeNiaOpenAction(IxbeNiaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final Object invoke() {
        plugin.nativeAdsReady.set(true);
        IxbeNiaManager manager = plugin.ixbeNiaManager;
        manager.data.setNativeAdId("");
        manager.updateAvailability();
        return null;
    }
}
