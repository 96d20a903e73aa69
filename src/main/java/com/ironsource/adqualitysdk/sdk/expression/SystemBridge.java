/*
 * Static helpers that expose Android and SDK objects to script code. Each one reads positional
 * arguments through ArgumentHelper.getArg and delegates to Clock, ViewUtils2 or ReceiverRegistrar.
 * The receiver methods expect the arguments in the order context, receiver, filter.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.VideoView;

import java.util.List;

public final class SystemBridge extends ArgumentHelper {
    public static long getCurrentTime() {
        long value = Clock.getCurrentTime();
        return value;
    }

    /**
     * Returns the first element of a Pair passed as argument 0.
     */
    public static Object getPairFirst(List<Object> args) {
        Pair p = ArgumentHelper.getArg(args, 0, Pair.class);
        return p.first;
    }

    public static Object getVideoViewInfo(List<Object> args) {
        VideoView videoView = ArgumentHelper.getArg(args, 0, VideoView.class);
        Object info = ViewUtils2.getVideoInfo(videoView);
        return info;
    }

    /**
     * Returns the second element of a Pair passed as argument 0.
     */
    public static Object getPairSecond(List<Object> args) {
        Pair p = ArgumentHelper.getArg(args, 0, Pair.class);
        return p.second;
    }

    public static Object registerReceiver(List<Object> args) {
        Context ctx = ArgumentHelper.getArg(args, 0, Context.class);
        BroadcastReceiver receiver = ArgumentHelper.getArg(args, 1, BroadcastReceiver.class);
        IntentFilter filter = ArgumentHelper.getArg(args, 2, IntentFilter.class);
        // Arguments are the context, the receiver and the intent filter. Registration goes through
        // the ReceiverRegistrar instance obtained for that context.
        ReceiverRegistrar.registerReceiver(ReceiverRegistrar.getInstance(ctx), receiver, filter);
        return null;
    }

    public static Object unregisterReceiver(List<Object> args) {
        Context ctx = ArgumentHelper.getArg(args, 0, Context.class);
        BroadcastReceiver receiver = ArgumentHelper.getArg(args, 1, BroadcastReceiver.class);
        // Unregisters through the ReceiverRegistrar instance obtained from the given context.
        ReceiverRegistrar.unregisterReceiver(ReceiverRegistrar.getInstance(ctx), receiver);
        return null;
    }

    /**
     * Returns the ReceiverRegistrar instance for the context passed as argument 0, not an Android
     * Context.
     */
    public static Object getAppContext(List<Object> args) {
        Context ctx = ArgumentHelper.getArg(args, 0, Context.class);
        return ReceiverRegistrar.getInstance(ctx);
    }
}
