/*
 * Command handler that hands a command's map and flag, with its stored target, to one of three
 * static methods chosen by caseIndex.
 */
package mraid.bridge;

import com.smaato.sdk.richmedia.mraid.bridge.MraidCommandHandler;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;

import java.util.Map;

public final class MraidStateHandler implements MraidCommandHandler {
    public final int caseIndex;
    /**
     * Must be a MraidJsMethods for index 0 or 1 and a MraidJsProperties for any other index; the
     * cast in handle enforces this.
     */
    public final Object target;

    public MraidStateHandler(Object target, int i) {
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final void handle(Map map, boolean z) {
        switch (this.caseIndex) {
            case 0:
                MraidJsMethods.a((MraidJsMethods) this.target, map, z);
                return;
            case 1:
                MraidJsMethods.b((MraidJsMethods) this.target, map, z);
                return;
            // Every index other than 0 and 1 falls through to the properties method.
            default:
                MraidJsProperties.a((MraidJsProperties) this.target, map, z);
                return;
        }
    }
}
