/*
 * Discards its link; when run it just logs a warning.
 */
package app.util2;

public class NoWardrobeInterfaceRunnable implements Runnable {

    public NoWardrobeInterfaceRunnable(String link) {
    }

    @Override
    public void run() {
        AppLog.warn("FunNetworks", "No interface set to open link in wardrobe!");
    }
}
