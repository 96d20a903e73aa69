/*
 * Ignores the link it is given; running it only logs a warning.
 */
package app.util2;

public class NoTalkingAppInterfaceRunnable implements Runnable {

    public NoTalkingAppInterfaceRunnable(String link) {
    }

    @Override
    public void run() {
        AppLog.warn("FunNetworks", "No interface set to open talking app link!");
    }

}
