/*
 * Holds two public collaborators that are set from outside: a Store that lists active contexts,
 * and a Scheduler that takes a context and an attempt number.
 */
package scheduling;

import transport.TransportContext;

/**
 * Reschedules the uploads of every active destination from the store.
 */
public class WorkInitializer {
    public interface Store {
        Iterable<TransportContext> loadActiveContexts();
    }

    public interface Scheduler {
        void schedule(TransportContext context, int attempt);
    }

    public Store store;
    public Scheduler scheduler;
}
