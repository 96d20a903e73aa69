/*
 * Sends VAST messages through one shared Logger tagged VastLog.
 */
package vast;

import ads.metrics.AdStateUtils;

import utils.Logger;

public class VastLogger {

    public static final Logger logger = new Logger("VastLog");

    /**
     * Logs the message twice at error level, the second time prefixed with the bracketed tag and
     * paired with the error's text; a null error throws.
     */
    public static void logError(String tag, String message, Throwable error) {
        Logger.Level level = Logger.Level.error;
        logger.log(level, message);
        logger.log(level, AdStateUtils.concatFour("[", tag, "] ", message), error.toString());
    }

    public static void logMessage(String tag, String message) {
        logger.debug(tag, message);
    }
}
