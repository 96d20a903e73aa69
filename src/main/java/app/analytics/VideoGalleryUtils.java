/*
 * Maps integer reason codes to a delay in milliseconds and to a reason name, and appends four
 * strings to a builder in order.
 */
package app.analytics;

public final class VideoGalleryUtils {
    /**
     * Codes 1 and 2 give 2000 ms and codes 3 and 4 give 200 ms. Any other code throws
     * NullPointerException through throw null, including 5 and 6, which getReasonName accepts.
     */
    public static int getDelayMillis(int reasonType) {
        if (reasonType == 1) {
            return 2000;
        }
        if (reasonType == 2) {
            return 2000;
        }
        if (reasonType == 3) {
            return 200;
        }
        if (reasonType == 4) {
            return 200;
        }
        throw null;
    }

    /**
     * Only codes 1 through 6 have names; any other value throws NullPointerException.
     */
    public static String getReasonName(int reasonType) {
        if (reasonType == 1) {
            return "auto";
        }
        if (reasonType == 2) {
            return "completed";
        }
        if (reasonType == 3) {
            return "gallery-exit";
        }
        if (reasonType == 4) {
            return "manually";
        }
        if (reasonType == 5) {
            return "new-video-start";
        }
        if (reasonType == 6) {
            return "switch-screen";
        }
        throw null;
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
