/*
 * Command handler that forwards a command's map and flag to one of three static methods, passing
 * along the stored target cast to the type each method expects.
 */
package mraid.bridge;

import com.smaato.sdk.richmedia.mraid.bridge.MraidCommandHandler;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;

import java.util.Map;

public final class MraidSizeHandler implements MraidCommandHandler {
    public final int caseIndex;
    /**
     * Held as Object because cases 0 and 1 need MraidJsMethods while every other index needs
     * MraidJsProperties; a wrong pairing fails with ClassCastException only when handle runs.
     */
    public final Object target;

    public MraidSizeHandler(Object target, int i) {
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final void handle(Map map, boolean z) {
        switch (this.caseIndex) {
            case 0:
                MraidJsMethods.j((MraidJsMethods) this.target, map, z);
                return;
            case 1:
                MraidJsMethods.k((MraidJsMethods) this.target, map, z);
                return;
            default:
                MraidJsProperties.b((MraidJsProperties) this.target, map, z);
                return;
        }
    }
}
