/*
 * Fires one HTTP request per url in a list. Each request is a separate task submitted to the
 * TaskExecutor with 15000L and a TaskContext that carries the url under key_url. One shared
 * TaskCallback reads the url back from the context in onStart, onComplete and onError. Nothing is
 * returned to the caller, so results are only visible through logging.
 */
package app.ads.presenter;

import ads.marker.LoggerProvider;
import java.util.Collections;

import androidx.annotation.Nullable;

import app.rtb.HttpCallTask;
import app.rtb.RtbFetcher;
import app.runtime.TaskCallback;
import app.runtime.TaskContext;
import app.runtime.TaskExecutor;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class PriceCallback {
    public RtbFetcher httpClient;
    public TaskExecutor requestQueue;

    public PriceCallback(RtbFetcher httpClient, TaskExecutor requestQueue) {
        this.httpClient = httpClient;
        this.requestQueue = requestQueue;
    }

    public void reportUrls(@Nullable List<String> urls) {
        // A null or empty list submits no tasks.
        if (urls == null || urls.isEmpty()) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        } else {
            TaskCallback requestCallback = new TaskCallback() {
                @Override
                public void onError(Throwable e, TaskContext context) {
                    String url = (String) context.values.get(HANDLER_KEY_URL);
                    org.slf4j.Logger logger = LoggerProvider.getLogger();
                    e.getMessage();
                    Objects.requireNonNull(logger);
                }

                @Override
                public void onStart(TaskContext context) {
                    String url = (String) context.values.get(HANDLER_KEY_URL);
                    Logger logger = LoggerProvider.getLogger();
                    Objects.requireNonNull(logger);
                }

                @Override
                public void onComplete(Object result, TaskContext context) {
                    Response response = (Response) result;
                    String url = (String) context.values.get(HANDLER_KEY_URL);
                    org.slf4j.Logger logger = LoggerProvider.getLogger();
                    response.code();
                    Objects.requireNonNull(logger);
                }
            };

            Objects.requireNonNull(httpClient);
            // One client, built by the static RtbFetcher.createHttpClient, is shared by every task
            // of this call, so each reportUrls call makes a new client.
            OkHttpClient client = RtbFetcher.createHttpClient();

            for (String url : urls) {
                // singletonMap gives each task its own immutable context, which is how the shared
                // callback tells the urls apart.
                TaskContext context = new TaskContext(Collections.singletonMap(HANDLER_KEY_URL, url));
                HttpCallTask task = new HttpCallTask(url, client);
                requestQueue.submit(task, requestCallback, 15000L, context);
            }
        }
    }

    /**
     * The key under which each task's url is stored in, and read from, TaskContext.values.
     */
    private static final String HANDLER_KEY_URL = "key_url";
}
