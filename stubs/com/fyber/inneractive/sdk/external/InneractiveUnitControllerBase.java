// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

/** The spot a unit controller belongs to, and the listener it reports to. */
abstract class InneractiveUnitControllerBase<T> implements InneractiveUnitController<T> {
    InneractiveAdSpotImpl spot;
    T eventsListener;

    @Override public void setEventsListener(T listener) { this.eventsListener = listener; }
    @Override public T getEventsListener() { return eventsListener; }
    @Override public void destroy() { spot = null; }
}
