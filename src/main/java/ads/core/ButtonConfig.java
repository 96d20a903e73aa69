/*
 * Holds one ad button setup: four timings kept as text, plus the enabled and showCloseButton
 * flags, which both start as true. ButtonConfigParser fills it from a map, and
 * DelayedActionQueue.applyConfig fills in any timings still empty.
 */
package ads.core;

public class ButtonConfig {

    public String showCloseButtonAfter;
    public String enableClickAfter;
    public String skipButtonVisibleDelay;
    public String closeButtonVisibleDelay;
    public Boolean enabled = true;
    public Boolean showCloseButton = true;

    public ButtonConfig() {}


    /**
     * Sets every field except enabled, which keeps its default of true.
     */
    public ButtonConfig(String showCloseButtonAfter, String enableClickAfter, Boolean showCloseButton, String skipButtonVisibleDelay, String closeButtonVisibleDelay) {
        this.showCloseButtonAfter = showCloseButtonAfter;
        this.enableClickAfter = enableClickAfter;
        this.showCloseButton = showCloseButton;
        this.skipButtonVisibleDelay = skipButtonVisibleDelay;
        this.closeButtonVisibleDelay = closeButtonVisibleDelay;
    }
}
