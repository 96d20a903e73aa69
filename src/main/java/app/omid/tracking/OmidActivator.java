/*
 * Activates the OM SDK once, using the context held by ContextHolder, then reports an OM_SDK event
 * through the tracker from o_2.b(). The event carries the vendor name, a true flag, and whether
 * activation took effect.
 */
package app.omid.tracking;

import com.iab.omid.library.vungle.Omid;
import com.vungle.warren.o_2;

import events.VendorType;

import session.SessionKeys;

import params.EventParams;

import tracking.EventMessage;

public class OmidActivator implements Runnable {
    public final ContextHolder holder;

    public OmidActivator(ContextHolder contextHolder) {
        this.holder = contextHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Returning early means neither activation nor the event report happens again once the SDK
        // is active.
        if (Omid.isActive()) {
            return;
        }
        Omid.activate(this.holder.contextRef.get());
        o_2 tracker = o_2.b();
        EventParams params = new EventParams();
        params.addString("event", VendorType.OM_SDK.toString());
        params.addBoolean(SessionKeys.key(10), Boolean.TRUE);
        // Read after activate, so it shows whether that call succeeded.
        params.addBoolean(SessionKeys.key(3), Omid.isActive());
        tracker.d(new EventMessage(VendorType.OM_SDK, params, null));
    }
}
