/*
 * Only a nested interface; the class itself holds no lock and no state.
 */
package sync;

/**
 * A piece of work run while the guard is held; execute returns its result.
 */
public class SyncGuard {
    public interface CriticalSection {
        Object execute();
    }
}
