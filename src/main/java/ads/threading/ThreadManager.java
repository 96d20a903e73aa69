/*
 * Shares one lazily created single-thread executor; getInstance is synchronized, so concurrent
 * first calls still create one instance.
 */
package ads.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The renderer's background thread, for work that must not run on the UI thread (loading a VAST
 * document and its media file).
 */
public class ThreadManager {

    public static ThreadManager instance;

    /**
     * A single thread, so submitted tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }
}
