// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController<T> {
    class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }

    void setEventsListener(T listener);
    T getEventsListener();
    void destroy();
}
