/*
 * Wraps a controller and an integer code in a Runnable so the call can be deferred; run hands the
 * controller to one of two static methods chosen by the code, 0 or anything else.
 */
package ads.tasks;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$f;

public final class AdControllerTask implements Runnable {
    public final int taskType;
    public final a_2 controller;

    public AdControllerTask(a_2 controller, int taskType) {
        this.taskType = taskType;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                a_2.d(this.controller);
                break;
            default:
                a_2$f.a(this.controller);
                break;
        }
    }
}
