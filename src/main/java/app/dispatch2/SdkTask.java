/*
 * Runnable whose mode selects one static no-argument call. Five shared instances cover modes 0 to
 * 4. Mode 0 calls l3_2.w, mode 1 calls qc_2.b and mode 2 calls InMobiSdk.b. Mode 3 does nothing.
 * Mode 4, like any other mode, calls i_2.b_2.b.
 */
package app.dispatch2;

import com.inmobi.media.l3_2;
import com.inmobi.media.qc_2;
import com.inmobi.sdk.InMobiSdk;

import io.bidmachine.i_2;

public final class SdkTask implements Runnable {
    public static final SdkTask RESET_SDK = new SdkTask(0);
    public static final SdkTask CHECK_QC = new SdkTask(1);
    public static final SdkTask START_SDK = new SdkTask(2);
    public static final SdkTask NO_OP = new SdkTask(3);
    public static final SdkTask SHUTDOWN = new SdkTask(4);

    public final int mode;

    public SdkTask(int mode) {
        this.mode = mode;
    }

    @Override public final void run() {
        switch (mode) {
            case 0:
                l3_2.w();
                return;
            case 1:
                qc_2.b();
                return;
            case 2:
                InMobiSdk.b();
                return;
            case 3:
                return;
            default:
                i_2.b_2.b();
                return;
        }
    }
}
