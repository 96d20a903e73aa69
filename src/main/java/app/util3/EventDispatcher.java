/*
 * Sends each string in a list as its own ListenerNotifyTask on the shared request context's
 * executor.
 */
package app.util3;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.dispatch2.ListenerNotifyTask;
import concurrent.AdRequestContext;

public class EventDispatcher {

    public static final Logger logger = LoggerFactory.getLogger("O7InvRen");

    /**
     * A null list returns at once, and an empty list submits nothing. Tasks are submitted in list
     * order, each with the fixed value 12, but the order they run in depends on the executor.
     */
    public static void sendEvents(List<String> events) {
        if(events == null) {
            Objects.requireNonNull(logger);
            return;
        }

        AdRequestContext adcontext = AdRequestContext.getInstance();

        for(String event : events) {
            ListenerNotifyTask task = new ListenerNotifyTask(event, 12);
            ((ExecutorService)adcontext.executor).execute(task);
        }
    }
}
