package com.ironsource.adqualitysdk.sdk.expression;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The AppLifecycle listens for views being opened and closed in the activity.
 */
public final class AppLifecycle {

    public static AppLifecycle instance;

    public List<ScanCallback> listeners;

    public List<View> views;

    public List<View> previousViews;

    public ViewScanTask scanTask;

    private AppLifecycle() {

        views = new ArrayList<View>();
        listeners = new ArrayList<ScanCallback>();
        previousViews = new ArrayList<View>();


        this.scanTask = new ViewScanTask() {

            @Override
            public final void onAction() {
                // Collect the current views
                List<View> lastViews = ViewUtils2.findAllViews();

                previousViews.clear();
                previousViews.addAll(views);

                for (int i = 0; i < lastViews.size(); ++i) {
                    View view = lastViews.get(i);
                    previousViews.remove(view);
                    if (views.contains(view)) {
                        continue;
                    }
                    views.add(view);
                    synchronized (AppLifecycle.this) {
                        for (ScanCallback listener : listeners) {
                            listener.onViewAttached(view);
                        }
                    }
                }

                // all views which are left in the previous List are not part of the current view tree anymore
                for (int i = 0; i < previousViews.size(); ++i) {
                    View newView = previousViews.get(i);
                    views.remove(newView);
                    synchronized (AppLifecycle.this) {
                        for (ScanCallback listener : listeners) {
                            listener.onViewDetached(newView);
                        }
                    }
                }
                previousViews.clear();
            }
        };
    }

    /**
     * Gets the singleton instance of the listener.
     * @return the instance or a new if no instance was created before.
     */
    public static synchronized AppLifecycle getInstance() {
        if (instance == null) {
            instance = new AppLifecycle();
        }

        return instance;
    }

    /**
     * Remove the listener to view open and close events.
     * @param listener The listener which shall be removed.
     */
    public final void removeListener(ScanCallback listener) {
        synchronized (this) {
            this.listeners.remove(listener);

            if (listeners.size() == 0) {
                ViewScanner scanner = ViewScanner.getInstance();
                TaskRunner.execute(new ViewScanner.ScanUnregisterTask(scanner, this.scanTask));
            }
        }
    }

    /**
     * Add a new listener to the lifecycle. It will be notified about all existing views directly.
     * @param listener The listener which shall be added.
     */
    public final void addListener(final ScanCallback listener) {

        synchronized (this) {
            listeners.add(listener);
        }

        ViewScanner scanner = ViewScanner.getInstance();
        TaskRunner.execute(new ViewScanner.ScanRegisterTask(scanner, this.scanTask));

        AppLifecycle self = this;

        TaskRunner.post(new TaskBase() {
            @Override
            public final void execute() {
                for (View view : self.views) {
                    listener.onViewAttached(view);
                }
            }
        });
    }
}
