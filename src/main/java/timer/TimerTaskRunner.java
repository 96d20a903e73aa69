/*
 * TimerTask whose run method calls run on the stored target's d field each time the timer fires.
 */
package timer;

import java.util.TimerTask;

public final class TimerTaskRunner extends TimerTask {

    public com.ironsource.lifecycle.a.a_2 target;

    @Override
    public final void run() {
        this.target.d.run();
    }

    public TimerTaskRunner(com.ironsource.lifecycle.a.a_2 timer) {
        this.target = timer;
    }
}
