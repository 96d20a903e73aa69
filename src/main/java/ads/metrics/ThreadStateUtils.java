/*
 * Static helpers that map thread state codes 1 to 7 to names, supply one-element iterators for
 * service modules and loading screens, and compare a value with a string from bz.n.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.bz;
import com.ixtenix.felis.loadingscreen.LoadingScreen;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.services.DefaultServiceModule;
import app.services.ServiceModule;
import loadingscreen2.GlobalLoadingScreenProvider;

public final class ThreadStateUtils {
    /**
     * The codes follow the order NEW, BLOCKED, RUNNABLE, TERMINATED, TIMED_WAITING, WAITING,
     * UNKNOWN, which is not Thread.State's declaration order; any other code throws
     * NullPointerException.
     */
    public static String threadStateName(int state) {
        if (state == 1) {
            return "NEW";
        }
        if (state == 2) {
            return "BLOCKED";
        }
        if (state == 3) {
            return "RUNNABLE";
        }
        if (state == 4) {
            return "TERMINATED";
        }
        if (state == 5) {
            return "TIMED_WAITING";
        }
        if (state == 6) {
            return "WAITING";
        }
        if (state == 7) {
            return "UNKNOWN";
        }
        throw new NullPointerException();
    }

    public static Iterator loadAdapters() {
        try {
            return Arrays.asList(new ServiceModule[]{new DefaultServiceModule()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
    /**
     * The three inputs go to bz.n as a boolean, an int array and a string; the result is interned
     * before the comparison, and a null value throws NullPointerException.
     */
    public static boolean equalsDecoded(boolean length, int[] offset, String key, String value) {
        String local = bz.n(length, offset, key).intern();
        return value.equals(local);
    }
    /**
     * Any failure while constructing the provider is rethrown as ServiceConfigurationError with
     * the cause kept.
     */
    public static Iterator loadLoadingScreens() {
        try {
            return Arrays.asList(new LoadingScreen[]{new GlobalLoadingScreenProvider()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
