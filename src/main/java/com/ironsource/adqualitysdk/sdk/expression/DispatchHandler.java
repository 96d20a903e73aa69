/*
 * Handler on the main looper that drains the dispatcher's pendingActions when it receives message
 * 1. Each pass copies the queue to an array and clears it under the receiverFilters monitor, then
 * handles the batch outside the lock. The loop ends once a pass finds the queue empty. Any other
 * message goes to the default Handler behavior.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

final public class DispatchHandler extends Handler {
    /**
     * Dispatcher whose queue and monitor this handler uses; set once by the constructor.
     */
    public BroadcastDispatcher receiver;

    public DispatchHandler(BroadcastDispatcher d, Looper mainLooper) {
        super(mainLooper);
        this.receiver = d;
    }

    @Override
    public final void handleMessage(Message msg) {
        int msgInt = msg.what;
        switch (msgInt) {
            case 1:
                BroadcastDispatcher dispatcher = this.receiver;
                int index6 = BroadcastDispatcher.cursor + 73;
                BroadcastDispatcher.cursorBackup = index6 % 128;
                int parity = index6 % 2;

                while (true) {
                    HashMap<BroadcastReceiver, ArrayList<IntentFilter>> map = dispatcher.receiverFilters;
                    int length;
                    BroadcastDispatcher.PendingAction[] pendingActionArray;
                    // Copy and clear happen together under the lock, so an action queued during
                    // processing waits for the next pass and none is lost or handled twice.
                    synchronized (map) {
                        length = dispatcher.pendingActions.size();
                        if (!(length > 0)) {
                            break;
                        }
                        pendingActionArray = new BroadcastDispatcher.PendingAction[length];
                        dispatcher.pendingActions.toArray(pendingActionArray);
                        dispatcher.pendingActions.clear();
                    }
                    if (length > 0) {
                        BroadcastDispatcher.PendingAction pendingAction = pendingActionArray[0];
                        throw null;
                    }
                }

                int index7 = BroadcastDispatcher.cursor + 97;
                BroadcastDispatcher.cursorBackup = index7 % 128;
                if (index7 % 2 == 0) {
                    return;
                }
                throw null;
            // Messages other than 1 get the Handler default.
            default:
                super.handleMessage(msg);
        }
    }
}
