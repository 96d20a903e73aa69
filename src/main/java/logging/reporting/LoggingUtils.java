/*
 * Static helpers for logging and error-reporting setup: two loaders return iterators over one
 * hard-coded implementation each, one method logs through VungleLogger and wraps a state, and
 * another maps registration status codes to names.
 */
package logging.reporting;

import advertisingid.AdvertisingIdProvider;

import app.advertising.AdvertisingIdClient;
import app.errorreporting.bugsnag.BugsnagErrorReporting;

import com.ixtenix.felis.errorreporting.ErrorReporter;
import com.vungle.warren.VungleLogger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import sq.a_2;

import state.StateHelper;

public final class LoggingUtils {

    public static int[] createDefaultCodes() {
        return StateHelper.createStates(5);
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; a null argument is
     * appended as the text "null".
     */
    public static StringBuilder concatStrings(String str2, String str) {
        StringBuilder result = new StringBuilder();
        result.append(str2);
        result.append(str);
        return result;
    }

    /**
     * Any Throwable raised while constructing the reporter is rethrown as
     * ServiceConfigurationError, with the original kept as its cause.
     */
    public static Iterator loadErrorReporters() {
        try {
            return Arrays.asList(new ErrorReporter[]{new BugsnagErrorReporting()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    public static a_2 logAndCreateResult(VungleLogger.LoggerLevel level, String msg, String value, int state){
        VungleLogger.b(level, msg, value);
        return new a_2(state);
    }

    /**
     * Follows the same pattern as loadErrorReporters, with a single AdvertisingIdProvider.
     */
    public static Iterator loadLogProviders() {
        try {
            return Arrays.asList(new AdvertisingIdClient[]{new AdvertisingIdProvider()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    /**
     * Codes outside 1 to 5 fall through the switch: status 3 gives "UNREGISTERED", while 0 or 6
     * return the four-letter string "null", not a null reference.
     */
    public static String statusName(int status) {
        String name = "null";
        switch (status) {
            case 1:
                return "ATTEMPT_MIGRATION";
            case 2:
                return "NOT_GENERATED";
            case 3:
                return "UNREGISTERED";
            case 4:
                return "REGISTERED";
            case 5:
                return "REGISTER_ERROR";
        }
        return name;
    }
}
