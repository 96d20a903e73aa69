// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdViewEventsListener extends InneractiveUnitEventsListener {
    void onAdExpanded(InneractiveAdSpot adSpot);
    void onAdResized(InneractiveAdSpot adSpot);
    void onAdCollapsed(InneractiveAdSpot adSpot);
}
