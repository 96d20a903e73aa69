/*
 * Posted 300 ms after a player-view click, it sets the presenter's clickLocked flag back to true.
 */
package newsview;

public class ClickGuardReset implements Runnable {

    public final NewsPromoView presenter;

    public ClickGuardReset(NewsPromoView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.clickLocked = true;
    }
}
