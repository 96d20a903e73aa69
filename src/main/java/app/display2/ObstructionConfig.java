/*
 * An observer that passes new device info's obstruction data to
 * DisplayObstructions.updateObstructions for a weakly held activity, but only once
 * DisplayObstructions.started is set.
 */
package app.display2;

import android.app.Activity;

import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

import app.config.DeviceInfo;

public class ObstructionConfig implements Observer {
    public WeakReference<Activity> activityRef;

    public ObstructionConfig(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onChanged(Object obj) {
        // The observed value is cast directly, so a non-DeviceInfo value throws
        // ClassCastException; null values and a collected activity are skipped.
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        Activity activity = this.activityRef.get();
        if (activity != null && deviceInfo != null) {
            app.config.DisplayObstructions obstructionData = deviceInfo.getDisplayObstructions();
            if (DisplayObstructions.started) {
                DisplayObstructions.updateObstructions(activity, obstructionData);
            }
        }
    }
}
