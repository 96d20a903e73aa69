/*
 * Turns property-change events into activity lifecycle hooks: for "property-change-on-pause" and
 * "property-change-on-resume" the new value is cast to Activity and passed to onActivityPaused or
 * onActivityResumed, which do nothing unless a subclass overrides them.
 */
package app.ads2;

import android.app.Activity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class AdPricingBase implements PropertyChangeListener {

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Events with any other property name are ignored.
        switch (evt.getPropertyName()) {
            case "property-change-on-pause" -> {
                final var activity = (Activity) evt.getNewValue();
                onActivityPaused(activity);
            }
            case "property-change-on-resume" -> {
                final var activity = (Activity) evt.getNewValue();
                onActivityResumed(activity);
            }
        }
    }

    public void onActivityPaused(final Activity activity) {
        // Implement in sub-classes
    }

    public void onActivityResumed(final Activity activity) {
        // Implement in sub-classes
    }
}
