/*
 * Runs a queue of loading tasks one at a time on the main looper, with each task posting the next
 * once it has executed. Event -6 cancels the queue, -2 pauses it and -1 resumes it. A task that
 * fires while paused puts itself back at the head of the queue and sets requeued, so that -1
 * restarts the chain. Only a finished task or -1 posts a task here, so the first task must be
 * posted from outside.
 */
package app.loading;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import events.EventBus;
import events.EventListener2;
import app.util2.AppLog;

import java.util.Iterator;
import java.util.List;

public class UnderLoadingScreenInitializer
        implements EventListener2
{
    public List<LoadingTask> tasks;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean taskRunning = false;
    public boolean paused;
    /**
     * Lets -1 restart the chain only when a task actually stopped, which avoids running two chains
     * at once.
     */
    private boolean requeued;

    public abstract class LoadingTask{

        public Activity activity;
        public int taskIndex;
        public Runnable runTask = new Runnable() {
            @Override
            public void run() {
                AppLog.log("UnderLoadingScreenInitializer", "init %s%s %s %s",taskIndex,activity,getOuter().paused , this);
                // A null activity or task list means -6 cancelled this task after it was queued
                // or posted, so it does nothing and stops the chain.
                if (activity == null || getOuter().tasks == null) {
                    return;
                }
                UnderLoadingScreenInitializer parent = getOuter();
                // While paused, the task goes back to the front of the queue
                if (parent.paused) {
                    // Reinserting at index 0 keeps the original task order.
                    parent.tasks.add(0, LoadingTask.this);
                    parent.requeued = true;
                    taskRunning = false;
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                execute();
                // This reads the outer list again after execute, so a -6 during execute stops the
                // chain. The zero delay runs each task in its own main-loop message.
                if (tasks != null && tasks.size() != 0) {
                    handler.postDelayed(tasks.remove(0).runTask, 0);
                }
                // Elapsed milliseconds are shown as seconds, e.g. 1500 ms logs 1.5.
                if (AppLog.isDebugEnabled()) {
                    AppLog.debug("UnderLoadingScreenInitializer", "Time: %s",
                            (System.currentTimeMillis() - currentTimeMillis) / 1000.0f);
                }
            }
        };
        public LoadingTask(Activity activity){
            this.activity = activity;
        }
        public abstract void execute();
        final UnderLoadingScreenInitializer getOuter()
        {
            return UnderLoadingScreenInitializer.this;
        }
    }



    /**
     * These three ids match the cases handled in onEvent.
     */
    public UnderLoadingScreenInitializer (){
        EventBus.getInstance().addListener(-6, this);
        EventBus.getInstance().addListener(-2, this);
        EventBus.getInstance().addListener(-1, this);
    }

    @Override
    public void onEvent(int action, Object param) {
        switch (action) {
            case -6:
                List<LoadingTask> list = this.tasks;
                if (list != null) {
                    for (Iterator<LoadingTask> iterator = list.iterator(); iterator.hasNext(); ) {
                        LoadingTask next = iterator.next();
                        // Clearing activity makes any runTask that is already posted return
                        // without executing.
                        next.activity = null;
                    }
                    this.tasks = null;
                    return;
                }
                return;
            case -2:
                this.paused = true;
                return;
            case -1:
                this.paused = false;
                if (this.requeued) {
                    this.requeued = false;
                    if (this.tasks != null && this.tasks.size() != 0) {
                        handler.postDelayed(this.tasks.remove(0).runTask, 0);
                    }
                }
                return;
            default:
                // Only the three registered ids are expected here.
                throw new IllegalStateException("Unhandeled action in UnderSplash initializer: " + action);
        }
    }
}
