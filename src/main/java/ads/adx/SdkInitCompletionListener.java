/*
 * Completion callback for the manager's SDK initialization. While holding the manager's lock, it
 * passes the status to every queued listener, then marks the manager as initialized and no longer
 * initializing.
 */
package ads.adx;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SdkInitCompletionListener implements OnInitializationCompleteListener {
    public final AdxRequestManager sdkManager;

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdxRequestManager adxRequestManager = this.sdkManager;
        adxRequestManager.lock.lock();
        try {
            for (OnInitializationCompleteListener onInitializationCompleteListener : adxRequestManager.initListeners) {
                onInitializationCompleteListener.onInitializationComplete(initializationStatus);
            }
            // The flags change only after all queued listeners have run; if a listener throws, the
            // finally block still releases the lock but the flags stay unchanged.
            adxRequestManager.initialized = true;
            adxRequestManager.initializing = false;
        } finally {
            adxRequestManager.lock.unlock();
        }
    }

    public SdkInitCompletionListener(AdxRequestManager adxRequestManager) {
        this.sdkManager = adxRequestManager;
    }
}
