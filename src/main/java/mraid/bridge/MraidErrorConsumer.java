/*
 * Hands its stored MraidException, together with the accepted ErrorListener, to one of two
 * MraidJsProperties methods chosen by caseIndex.
 */
package mraid.bridge;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;

public final class MraidErrorConsumer implements Consumer {
    public final int caseIndex;
    public final MraidException exception;

    public MraidErrorConsumer(MraidException exception, int caseIdx) {
        this.caseIndex = caseIdx;
        this.exception = exception;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // The accepted object must be an ErrorListener, or the cast throws.
                MraidJsProperties.d(this.exception, (ErrorListener) obj);
                return;
            // Every index except 0 takes this branch.
            default:
                MraidJsProperties.c(this.exception, (ErrorListener) obj);
                return;
        }
    }
}
