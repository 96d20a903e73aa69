/*
 * Runnable that pairs a d_2 controller with an integer code; run passes the controller to one of
 * two static d_2 methods, code 0 picking the first and every other code the second.
 */
package ads.tasks;

import com.inmobi.ads.controllers.d_2;

public final class ControllerCallbackTask implements Runnable {
    public final d_2 controller;
    public final int taskType;

    public ControllerCallbackTask(d_2 controller, int taskType) {
        this.taskType = taskType;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                d_2.z(controller);
                break;
            default:
                d_2.B(controller);
                break;
        }
    }
}
