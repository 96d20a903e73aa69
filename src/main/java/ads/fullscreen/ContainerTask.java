/*
 * Carries one of two follow-up steps for an MrecContainer, chosen by an int code. For code 0 it
 * fetches the container's current result and acts only when that result is in the ENDING state:
 * the result is marked COMPLETED and shown, but only if the container is displaying. For any other
 * code it asks the container to report that no ad is ready. A null result or a result in any other
 * state is left untouched.
 */
package ads.fullscreen;

import java.util.Objects;

import org.slf4j.Logger;

import ads.marker.LoggerProvider;
import ads.result.store.AdUnitResult;
import ads.result.store.AdUnitState;

public final class ContainerTask implements Runnable {

    public final MrecContainer container;
    // 0 completes the ended ad and shows it, any other value notifies that no ad is ready
    public final int type;

    public ContainerTask(MrecContainer container, int type) {
        this.type = type;
        this.container = container;
    }

    @Override
    public final void run() {

        switch(type) {
            case 0:
                {
                    MrecContainer c = container;
                    AdUnitResult result = c.fetchAd(false);

                    if (result == null) {
                        Objects.requireNonNull(LoggerProvider.getLogger());
                    } else if (result.state != AdUnitState.ENDING) {
                        Objects.requireNonNull(LoggerProvider.getLogger());
                    } else {
                        // The state changes before the display check, so a container that is not
                        // displaying still ends up holding a COMPLETED result. A later showAd call
                        // treats that result as not READY.
                        result.state = AdUnitState.COMPLETED;
                        if(!c.displayStates.isDisplaying()) {
                            Logger logger = LoggerProvider.getLogger();
                            Objects.toString(c.adUnits);
                            Objects.requireNonNull(logger);
                        } else {
                            c.showAd();
                        }
                    }
                    return;
                }
            default:
                container.notifyNotReady();
                return;
        }
    }

}
