// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
    private VideoContentListener eventsListener;

    public void setEventsListener(VideoContentListener listener) { this.eventsListener = listener; }
    public VideoContentListener getEventsListener() { return eventsListener; }
    public void destroy() { eventsListener = null; }
}
