/*
 * Maps tracking event codes to query names, 2 to LOAD and 1 to MISS; any other code throws a
 * NullPointerException.
 */
package app.rtb;

public final class EventTypeNames {

    public static String toName(int eventType) {
        switch (eventType) {
            case 2:
                return "LOAD";
            case 1:
                return "MISS";
            default:
                throw null;
        }
    }
}
