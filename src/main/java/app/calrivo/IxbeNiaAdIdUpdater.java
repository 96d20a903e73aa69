/*
 * Callback that stores its argument, cast to String (null is allowed), as the manager's native ad
 * id and then recomputes availability from it.
 */
package app.calrivo;

import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;

import ixbenia.IxbeNiaManager;

import kotlin.jvm.functions.Function1;

public final class IxbeNiaAdIdUpdater implements Function1 {
    public final IxbeNiaPlugin plugin;

    public IxbeNiaAdIdUpdater(IxbeNiaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final Object invoke(Object adId) {
        IxbeNiaPlugin plugin = this.plugin;
        IxbeNiaManager manager = plugin.ixbeNiaManager;
        manager.data.setNativeAdId((String) adId);
        manager.updateAvailability();
        return null;
    }
}
