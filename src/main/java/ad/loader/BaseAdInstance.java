/*
 * Runs one adapter load as a blocking call. load lets the subclass's doLoad decide whether to go
 * on. waitForResult then posts the adapter's loadAd to the main thread and blocks the caller on a
 * lock condition until the adapter calls back through onLoadSucceeded or onLoadFailed, or until
 * the adapter's load time passes. The state field is shared under the lock between the waiting
 * thread and those callbacks, and the subclass's cleanup runs after the final state is known on
 * both paths of load.
 */
package ad.loader;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import app.adapter.AbstractAdAdapter;
import app.adapter.AdDelegate;
import app.ads.persistence.MetadataReporter;
import app.runtime.TaskExecutor;

import almemex.AdUnitConfig;

import ads.marker.LoggerProvider;

import errors.AdErrorInfo;
import errors.SdkErrorCode;

import kotlinx.coroutines.CoroutineScope;

import app.container.AdConfig2;
import app.container.AdSettings;

import ads.result.store.AdStorage;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseAdInstance implements AdInstance, AdDelegate {

    public AdAdapter adapter;
    public AdUnits units;
    public AdStorage adHelper;
    /**
     * Written under lock by the callbacks and by the timeout path, each of which changes it only
     * while it is still active, so the first outcome wins.
     */
    public State state;
    /**
     * Holds the error of a failed or timed-out load; a successful load leaves it as it was.
     */
    public AdErrorInfo result;
    public TaskExecutor executor;
    /**
     * Set by load and read by onLoadSucceeded, which reports it as the number of providers
     * requested.
     */
    public int index;
    public AdConfig2 request;
    public final Lock lock;
    public final Condition condition;

    public BaseAdInstance(AdAdapter adapter, AdUnits units, AdStorage adHelper, TaskExecutor executor) {
        this.adapter = adapter;
        this.units = units;
        this.adHelper = adHelper;
        this.executor = executor;
        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    /**
     * Records the failure and wakes the waiting load; it is ignored once state has left active,
     * e.g. a failure arriving after a timeout.
     */
    public void onLoadFailed(AdAdapter adapter, AdErrorInfo result) {
        lock.lock();
        try {
            if (state == State.active) {
                LoggerProvider.getLogger();
                state = State.failed;
                this.result = result;
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    public void onLoadSucceeded(AdAdapter adapter) {
        // Metadata is reported before the lock is taken, so an exception in reporting cannot leave
        // it locked.
        if (request != null) {
            MetadataReporter instance = MetadataReporter.INSTANCE;
            instance.reportMetadata("numberOfAdProvidersRequestedFor", index, request.timer);
            instance.reportMetadata("lastLoadedAdProviderFor", ((AbstractAdAdapter) adapter).networkName, request.timer);
        }
        lock.lock();
        try {
            if (state == State.active) {
                LoggerProvider.getLogger();
                state = State.loaded;
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public State load(AdConfig2 adConfig, AdSettings rtbConfig, Activity activity, int providerIndex, Map<String, Object> extras, AdInstance other) {
        index = providerIndex;
        request = adConfig;
        // A non-active result from doLoad returns straight away without any loadAd call; only
        // active goes on to wait.
        state = doLoad(adConfig, rtbConfig, activity, providerIndex, extras, other);
        if (state != State.active) {
            cleanup();
            return state;
        }

        state = waitForResult(activity);
        cleanup();

        return state;
    }

    public abstract State doLoad(AdConfig2 adConfig, AdSettings rtbConfig, Activity activity, int providerIndex,
                                 Map<String, Object> extras, AdInstance other);

    /**
     * Returns stopped without loading when the adapter has no listener config.
     */
    public State waitForResult(Activity activity) {
        AdUnitConfig units = adapter.getListener();
        if (units == null) {
            LoggerProvider.getLogger();
            adapter.getAdUnitId();
            return State.stopped;
        }

        LoggerProvider.getLogger();
        adapter.getAdUnitId();
        // The lock is taken before loadAd is posted, so a callback that fires at once blocks until
        // await releases the lock, and its signal cannot be missed.
        lock.lock();
        try {
            executor.runOnMainThread(() -> adapter.loadAd(this, activity, units));
            // await returns false only when the adapter's load time elapses without a signal; a
            // success or failure arriving later finds state timeout and is ignored.
            if (!condition.await(adapter.getLoadTimeMillis(), TimeUnit.MILLISECONDS)) {
                if (state == State.active) {
                    LoggerProvider.getLogger();
                    adapter.getAdUnitId();
                    state = State.timeout;
                    result = new AdErrorInfo(SdkErrorCode.TIMEOUT, null);
                }
            }
        } catch (InterruptedException e) {
            LoggerProvider.getLogger();
            adapter.getAdUnitId();
        } finally {
            lock.unlock();
        }

        return state;
    }

    public abstract void cleanup();

    @Override
    public AdAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void destroy() {

        adapter.release();
    }

    @Override
    public void unregister() {
    }

    @Override
    public void notifyEvent(AdConfig2 adConfig, AdSettings rtbConfig, Activity activity, int providerIndex, CoroutineScope scope) {
    }
}
