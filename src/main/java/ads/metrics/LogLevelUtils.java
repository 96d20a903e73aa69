/*
 * Static helpers that supply a one-element coroutine exception handler iterator, compare a string
 * with a decoded value, and map log level codes 1 to 5 to names.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.dm_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import coroutines.DefaultCoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LogLevelUtils {



    /**
     * Building the list is wrapped so that any failure surfaces as ServiceConfigurationError with
     * the original cause kept.
     */
    public static Iterator loadHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new DefaultCoroutineExceptionHandler()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
    public static boolean equalsDecoded(int length, int offset, char key, String value) {
        String localString = dm_2.u(length, offset, key).intern();
        return value.equals(localString);
    }

    /**
     * The order is FATAL, ERROR, INFO, WARN, DEBUG, so WARN has a higher code than INFO; any other
     * code throws NullPointerException.
     */
    public static String levelName(int level)
    {
        if (level == 1) {
            return "FATAL";
        }
        if (level == 2) {
            return "ERROR";
        }
        if (level == 3) {
            return "INFO";
        }
        if (level == 4) {
            return "WARN";
        }
        if (level == 5) {
            return "DEBUG";
        }
        throw new NullPointerException();
    }
}
