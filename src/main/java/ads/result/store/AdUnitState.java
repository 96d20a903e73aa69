/*
 * Lifecycle states of a stored ad result, each carrying an integer weight.
 */
package ads.result.store;

public enum AdUnitState {
    READY(10),
    DISPLAYED(20),
    ENDING(30),
    COMPLETED(2),
    EXPIRED(1);

    public int weight;

    AdUnitState(int w) {
        weight = w;
    }
}
