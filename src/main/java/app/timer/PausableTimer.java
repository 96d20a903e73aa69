/*
 * Runs a countdown on its own java.util.Timer thread that can be paused and resumed, keeping the
 * time already spent so that a resume waits only for the remainder. schedule or start sets the
 * delay and arms a task; cancel pauses and banks the elapsed time; resume re-arms with delay minus
 * elapsed. Each finish, whether by timeout or by a zero or negative delay, goes to the
 * TaskCallback along with the stored runnable.
 */
package app.timer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pausable timer that triggers callback when time elapsed.
 */
public class PausableTimer {

	public final Logger logger = LoggerFactory.getLogger("O7InvRen");
	public static final AtomicInteger timerCount = new AtomicInteger(0);
	public TaskCallback listener;
	public String name;
	public Timer timer;
	public TimerTask timerTask;
	public boolean running;
	public long elapsedTime;
	public long startTime;
	public long delay;
	public Runnable timerTaskRunnable;

	public PausableTimer(TaskCallback timerTaskListener, String name) {
		this.listener = timerTaskListener;
		this.name = name;
		// Each instance gets its own Timer thread, named from the given name plus a global
		// counter, for example ad-0 and then ad-1.
		this.timer = new Timer(name + "-" + timerCount.getAndIncrement());
	}

	public synchronized long getElapsedTime() {
		updateElapsed();
		return elapsedTime;
	}

	public synchronized void resume() {
		if (!running) {
			// Example: start(5000, true), then cancel after 2000 ms, then resume schedules the
			// task for the remaining 3000 ms.
			long timeLeft = delay - getElapsedTime();
			running = true;
			startTime = System.currentTimeMillis();
			scheduleTask(timeLeft, timerTaskRunnable);
		}
	}

	public synchronized void start(long delay, boolean reset) {
		schedule(delay, reset, null);
	}

	public void schedule(long delay, boolean resetTimer, Runnable runnable) {
		synchronized (this) {
			cancel();
			this.delay = delay;
			this.timerTaskRunnable = runnable;
			if (resetTimer) {
				synchronized (this) {
					elapsedTime = 0;
					startTime = System.currentTimeMillis();
					running = false;
				}
			}
			// Nothing to wait for: notify immediately without timeout
			if (delay <= 0) {
				listener.onTaskFinished(this, false, runnable);
				return;
			}
			if (!running) {
				running = true;
				startTime = System.currentTimeMillis();
				scheduleTask(delay, runnable);
			}
		}
	}

	public synchronized void scheduleTask(long delay, final Runnable runnable) {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				updateElapsed();
				running = false;
				listener.onTaskFinished(PausableTimer.this, true, runnable);
			}
		};
		// java.util.Timer rejects negative delays, so a delay that has already been overrun, as
		// when elapsed exceeds delay on resume, fires after 100 ms instead.
		timer.schedule(timerTask, (delay < 0) ? 100 : delay);
	}

	public void cancel() {
		synchronized (this) {
			synchronized (this) {
				if (timerTask != null) {
					timerTask.cancel();
				}
			}
			if (running) {
				updateElapsed();
				running = false;
			}
		}
	}

	public final synchronized void updateElapsed() {
		if (running) {
			elapsedTime += System.currentTimeMillis() - startTime;
			startTime = System.currentTimeMillis();
		}
	}
}
