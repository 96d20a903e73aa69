/*
 * Runs a background job setup: it takes a string from AdapterRegistry.decryptPairs, lowercases it,
 * registers a new LogEvent under that lowercased key in the owner's logger cursorA map, and then
 * passes both forms of the string, this task and a fresh IronSourceProvider to TaskRunner.execute
 * as a PrefetchTask$Job. The owner, context and callback given to the constructor stay on the task
 * for the queued job to use.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

public final class PrefetchTask extends TaskBase {
    public final IAdapterNotifier owner;
    public final Context context;
    public final Runnable callback;

    public PrefetchTask(IAdapterNotifier owner, Context context, Runnable callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Map map;
        IronSourceProvider labelLoaderRegistry;
        map = AdapterRegistry.adaptersByName;
        labelLoaderRegistry = new IronSourceProvider();
        int i = AdapterRegistry.callIndex + 41;
        int counter = i % 128;
        AdapterRegistry.callCounter = counter;
        if (i % 2 != 0) {
            Objects.requireNonNull(null);
            throw null;
        }
        counter += 101;
        AdapterRegistry.callIndex = counter % 128;
        // TextUtils.indexOf on an empty string returns -1, so the length argument passed here is
        // -1 + 16 = 15.
        final String s = AdapterRegistry.decryptPairs("", TextUtils.indexOf("", '0') + 16).intern();
        int n = AdapterRegistry.callIndex + 49;
        AdapterRegistry.callCounter = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        final String lowerCase = s.toLowerCase();
        // The LogEvent is stored under the same lowercased key that is handed to the job.
        IAdapterNotifier.getLogger(this.owner).cursorA.put(lowerCase, new LogEvent(lowerCase));
        TaskRunner.execute(new PrefetchTask$Job(this, lowerCase, s, labelLoaderRegistry));
    }
}
