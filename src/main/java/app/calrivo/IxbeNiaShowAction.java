/*
 * Shows the manager's no-internet dialog, creating it from the manager's activity on first use and
 * reusing the same instance afterwards.
 */
package app.calrivo;

import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;

import ixbenia.IxbeNiaManager;
import ixbenia.dialog.IxbeNiaNoInternetDialog;

import kotlin.jvm.functions.Function0;

public final class IxbeNiaShowAction implements Function0 {
    public final IxbeNiaPlugin plugin;

    public IxbeNiaShowAction(IxbeNiaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final Object invoke() {
        IxbeNiaManager manager = plugin.ixbeNiaManager;
        if (manager.ixbeNiaNoInternetDialog == null) {
            manager.ixbeNiaNoInternetDialog = new IxbeNiaNoInternetDialog(manager.activity);
        }
        // The isShowing check keeps repeated invocations from calling show on a dialog that is
        // already on screen.
        if (!manager.ixbeNiaNoInternetDialog.isShowing()) {
            manager.ixbeNiaNoInternetDialog.show();
        }
        return null;
    }
}
