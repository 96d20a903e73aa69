/*
 * A boolean flag that can be set, or swapped while returning its previous value.
 */
package app.display;

public interface ComponentRunningController {
    void setFlag(boolean value);
    boolean exchangeFlag(boolean value);
}
