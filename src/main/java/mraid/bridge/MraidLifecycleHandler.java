/*
 * Command handler that passes each command's map and flag, plus the stored MraidJsMethods
 * instance, to one of two static MraidJsMethods methods chosen by caseIndex.
 */
package mraid.bridge;

import com.smaato.sdk.richmedia.mraid.bridge.MraidCommandHandler;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;

import java.util.Map;

public final class MraidLifecycleHandler implements MraidCommandHandler {
    public final int caseIndex;
    public final MraidJsMethods methods;

    public MraidLifecycleHandler(MraidJsMethods methods, int i) {
        this.caseIndex = i;
        this.methods = methods;
    }

    @Override
    public final void handle(Map map, boolean z) {
        switch (this.caseIndex) {
            case 0:
                MraidJsMethods.l(this.methods, map, z);
                return;
            // Any index other than 0 uses this second method.
            default:
                MraidJsMethods.d(this.methods, map, z);
                return;
        }
    }
}
