/*
 * Final holder pairing the system LocationManager with the app's AppMetaData. The constructor
 * passes each one through Objects.requireNonNull before storing it in a final field.
 */
package device.info;

import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.Objects;

public final class AppLocationInfo {

    @NonNull
    public final LocationManager locationManager;
    @NonNull public final AppMetaData appMetaData;

    public AppLocationInfo(@NonNull LocationManager locationManager, @NonNull AppMetaData appMetaData) {
        this.locationManager = Objects.requireNonNull(locationManager);
        this.appMetaData = Objects.requireNonNull(appMetaData);
    }
}
