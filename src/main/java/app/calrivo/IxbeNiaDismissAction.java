/*
 * Runs one of two no-argument actions. Case 0 marks native ads not ready, clears the manager's
 * native ad id and recomputes availability. Any other case opens a fixed web page with an
 * ACTION_VIEW intent started from the given context.
 */
package app.calrivo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;

import ixbenia.IxbeNiaManager;

import kotlin.jvm.functions.Function0;

/**
 * One class serving two actions chosen by actionType; target must be a IxbeNiaPlugin for 0 and a
 * Context otherwise, or the cast throws.
 */
public final class IxbeNiaDismissAction implements Function0 {
    public final int actionType;
    public final Object target;

    public IxbeNiaDismissAction(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (actionType) {
            case 0:
                IxbeNiaPlugin plugin = (IxbeNiaPlugin) target;
                plugin.nativeAdsReady.set(false);
                IxbeNiaManager manager = plugin.ixbeNiaManager;
                // The id is cleared before updateAvailability, so the recomputation sees no ad id.
                manager.data.setNativeAdId(null);
                manager.updateAvailability();
                return null;
            default:
                Context context = (Context) target;
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://ads.superawesome.tv/v2/safead")
                );
                // Any exception from startActivity, such as ActivityNotFoundException when nothing
                // handles the intent, is caught, and invoke still returns null.
                try {
                    context.startActivity(intent);
                } catch (Exception exception) {
                    exception.getMessage();
                }
                return null;
        }
    }
}
