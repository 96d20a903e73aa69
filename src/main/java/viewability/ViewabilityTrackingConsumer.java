/*
 * Hands a captured View and the ViewabilityTracker given to accept to OMTrackingRemoteSource,
 * calling a for type 0 and b for any other type.
 */
package viewability;

import android.view.View;

import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ViewabilityTrackingConsumer implements Consumer {
    public final int type;
    public final View view;

    public ViewabilityTrackingConsumer(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void accept(Object o) {
        // type selects which tracking callback receives the view
        switch(this.type){
            case 0:
                OMTrackingRemoteSource.a(this.view, (ViewabilityTracker)o);
                return;
            // Any type other than 0, including negative values, goes to b.
            default:
                OMTrackingRemoteSource.b(this.view, (ViewabilityTracker)o);
                return;
        }
    }
}
