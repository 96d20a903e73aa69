/*
 * Runnable that carries an e_2 controller and a map so both can be handed over later to one of two
 * static e_2 methods.
 */
package ads.tasks;

import com.inmobi.ads.controllers.e_2;

import java.util.Map;

public final class MapCallbackTask implements Runnable {
    public final e_2 controller;
    public final Map map;
    public final int taskType;

    public MapCallbackTask(e_2 controller, Map map, int taskType) {
        this.taskType = taskType;
        this.controller = controller;
        this.map = map;
    }

    @Override
    public final void run() {
        // Code 0 selects the first call; any other value, including negatives, takes the default
        // branch.
        switch (this.taskType) {
            case 0:
                e_2.s(this.controller, this.map);
                break;
            default:
                e_2.t(this.controller, this.map);
                break;
        }
    }
}
