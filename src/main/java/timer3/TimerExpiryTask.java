/*
 * Runs on the PausableTimer's Timer thread once the timeout passes, closing the interval and
 * telling the owner true.
 */
package timer3;

import java.util.TimerTask;

public class TimerExpiryTask extends TimerTask {

    public final PausableTimer owner;

    public TimerExpiryTask(PausableTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateElapsed();
        // Cleared so a later stop does not add the time again.
        owner.scheduled = false;
        owner.owner.runStateChange(true);
    }
}
