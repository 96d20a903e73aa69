/*
 * Groups a registrar entry point that forwards to FirebaseInstallationsRegistrar, a fixed list of
 * external analytics trackers, and two small append and JSON write helpers.
 */
package providers;

import analytics.appsflyer.AppsFlyerTracker;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.ixtenix.felis.core.analytics.tracker.external.ExternalAnalyticsTracker;

import firebase.tracker.FirebaseExternalEventTracker;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import t8.c_2;
import t8.e_2;

import tracking.ExternalTrackerImpl;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonAdapter;

public final class ServiceRegistrar implements e_2 {
    public static final ServiceRegistrar INSTANCE = new ServiceRegistrar();
    /**
     * Returns whatever FirebaseInstallationsRegistrar.a produces for the same container, adding
     * nothing.
     */
    @Override
    public Object a(c_2 container) {
        return FirebaseInstallationsRegistrar.a(container);
    }
    public static final Iterator trackerIterator() {
        try {
            // Creates three trackers, in this order, on each call; if any constructor throws, no
            // iterator is returned and a ServiceConfigurationError is thrown instead.
            return Arrays.asList(new ExternalAnalyticsTracker[]{new AppsFlyerTracker(), new ExternalTrackerImpl(), new FirebaseExternalEventTracker()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Appends in argument order with no separators, so (3, "a", 7, "b") adds 3a7b.
     */
    public static void appendFields(StringBuilder builder, int intValue1, String stringValue1, int intValue2, String stringValue2) {
        builder.append(intValue1);
        builder.append(stringValue1);
        builder.append(intValue2);
        builder.append(stringValue2);
    }
    public static void writeJsonField(boolean value, JsonAdapter adapter, JsonWriter writer, String name) throws IOException {
        adapter.toJson(writer, value);
        writer.k(name);
    }
}
