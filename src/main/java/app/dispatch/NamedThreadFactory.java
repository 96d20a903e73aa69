/*
 * Wraps the JDK default thread factory and renames each thread it creates by formatting nameFormat
 * with a shared counter.
 */
package app.dispatch;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicLong counter = new AtomicLong(0);
    public final String nameFormat;

    public NamedThreadFactory(String nameFormat) {
        this.nameFormat = nameFormat;
    }

    @Override
    public Thread newThread(final Runnable r) {
        final Thread thread = defaultFactory.newThread(r);
        // getAndIncrement gives the first thread 0, then 1, 2 and so on, even across threads. For
        // example, the format "worker-%d" names threads worker-0, worker-1. Locale.ROOT keeps
        // digits the same on every device locale.
        final String name = String.format(Locale.ROOT, nameFormat, counter.getAndIncrement());
        thread.setName(name);
        return thread;
    }
}
