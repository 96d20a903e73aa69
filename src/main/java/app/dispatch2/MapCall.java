/*
 * Runnable whose constructor fixes kind. Because the fields are final, the Object fields hold the
 * types that run casts them to. The first constructor sets kind 0 and stores b8_2, a8_2 and d8_2
 * arguments for a8_2.a. The second sets kind 1 and stores a String, a Map and an s1 for f2_2.a.
 */
package app.dispatch2;

import com.inmobi.media.a8_2;
import com.inmobi.media.b8_2;
import com.inmobi.media.d8_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.s1;

import java.util.Map;

/**
 * Deferrals carrying a flag and three further arguments.
 */
public final class MapCall implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;
    public final boolean flag;
    public final Object listener;

    public MapCall(b8_2 t, boolean f, a8_2 params, d8_2 l) {
        kind = 0;
        target = t;
        flag = f;
        data = params;
        listener = l;
    }

    public MapCall(String tracking, Map params, boolean f, s1 l) {
        kind = 1;
        target = tracking;
        data = params;
        flag = f;
        listener = l;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                a8_2.a((b8_2) target, flag, (a8_2) data, (d8_2) listener);
                return;
            default:
                f2_2.a((String) target, (Map) data, flag, (s1) listener);
        }
    }
}
