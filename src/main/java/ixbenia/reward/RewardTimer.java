/*
 * Tracks a cooldown before a reward can be claimed again, reports each change of availability to
 * the host plugin as a message, and keeps an optional RewardView showing either a countdown or the
 * reward amount. configure reads the last reward time from shared preferences and either marks the
 * reward available at once or starts two countdowns. AvailableTimer flips the state when the time
 * runs out. TickTimer refreshes remainingMillis and the view each second while a view is attached.
 * setView attaches or detaches the view and restarts the ticker from the monotonic clock, and
 * updateView is the single place that writes to the widgets.
 */
package ixbenia.reward;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.hank2.R;

import ixbenia.IxbeNiaHost;


public class RewardTimer {

    public final Context context;
    public final IxbeNiaHost plugin;

    @Nullable
    public RewardView view;

    /**
     * Null until setRewardAvailable first runs, so the first call always sends a message, even
     * when it sets false.
     */
    public Boolean rewardAvailable = null;
    public boolean rewardEnabled;

    /**
     * Holds the remaining time measured at configure, not the full interval; setView subtracts the
     * time since startElapsedRealtime from it to resume the ticker.
     */
    public long rewardIntervalMillis;
    public long remainingMillis;

    /**
     * Taken from SystemClock.elapsedRealtime, which wall-clock changes do not affect.
     */
    public long startElapsedRealtime;

    @Nullable
    public AvailableTimer availableTimer;
    @Nullable
    public TickTimer tickTimer;

    @Nullable
    public GWConfiguration config;


    public RewardTimer(Context context, IxbeNiaHost plugin) {
        this.context = context;
        this.plugin = plugin;
    }

    /**
     * Counts down once per second only to refresh the displayed time; its onFinish is empty
     * because AvailableTimer does the switch to available.
     */
    public class TickTimer extends CountDownTimer {

        public TickTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
            updateView();
        }

        @Override
        public void onFinish() {
        }
    }

    public class AvailableTimer extends CountDownTimer {

        public AvailableTimer(long millisInFuture) {
            // A tick interval of Integer.MAX_VALUE leaves onTick with nothing to do; only onFinish
            // matters for this timer.
            super(millisInFuture, Integer.MAX_VALUE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            setRewardAvailable(true);
            remainingMillis = 0;
            updateView();
        }
    }

    public final void cancelTickTimer() {
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
    }

    public final void setRewardAvailable(boolean available) {
        // Sends the message only when the value changes or has never been set, so repeated calls
        // with the same value stay silent.
        if (rewardAvailable == null || rewardAvailable != available) {
            rewardAvailable = available;
            // The cast throws ClassCastException if the host is not an IxbeNiaPlugin.
            IxbeNiaPlugin gwPlugin = (IxbeNiaPlugin) plugin;
            gwPlugin.messenger.sendMessage(
                    "IxbeNiaPlugin",
                    "IxbeNiaRewardAvailable",
                    Boolean.toString(available)
            );
        }
    }

    public void configure(GWConfiguration gwConfiguration) {
        config = gwConfiguration;

        if (config != null && config.isRewardEnabled()) {
            rewardEnabled = true;
            // The configured interval is multiplied by 1000 to match the millisecond clock values
            // used below.
            long interval = config.getRewardInterval() * 1000;
            long lastTime;

            SharedPreferences sharedPreferences = context.getSharedPreferences("o7gamewall", Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                lastTime = -1;
            } else {
                // With no stored time, the default of -1 makes passed larger than any realistic
                // interval, so the reward starts available.
                lastTime = sharedPreferences.getLong("rewardIcon", -1);
            }
            // Wall-clock time since the stored reward time; for example, an interval of 3,600,000
            // and passed of 1,000,000 leave 2,600,000 ms to wait.
            long passed = System.currentTimeMillis() - lastTime;

            // Existing timers are cancelled before restarting, so a second configure call does not
            // leave an older timer calling setRewardAvailable or updating the view.
            if (availableTimer != null) {
                availableTimer.cancel();
                availableTimer = null;
            }
            cancelTickTimer();

            if (passed >= interval) {
                setRewardAvailable(true);
                remainingMillis = 0;
                updateView();

            } else {
                startElapsedRealtime = SystemClock.elapsedRealtime();
                rewardIntervalMillis = interval - passed;
                remainingMillis = rewardIntervalMillis;

                setRewardAvailable(false);
                updateView();

                availableTimer = new AvailableTimer(remainingMillis);
                availableTimer.start();

                // The ticker runs only while a view is attached; setView starts one later if a
                // view arrives.
                if (view != null) {
                    tickTimer = new TickTimer(remainingMillis);
                    tickTimer.start();
                }
            }

        } else {
            // Disabling cancels both timers but leaves rewardAvailable and the view as they were.
            rewardEnabled = false;

            if (availableTimer != null) {
                availableTimer.cancel();
                availableTimer = null;
            }
            cancelTickTimer();
        }
    }

    public void setView(@Nullable RewardView newView) {
        // Cancels the ticker when an old view is replaced or the view is detached; a fresh ticker
        // is created below if needed.
        if (view != null || newView == null) {
            cancelTickTimer();
        }
        view = newView;

        if (newView != null && rewardEnabled) {
            // rewardEnabled is set only by configure, which also sets rewardAvailable in that
            // branch, so the unboxing here always has a value.
            if (!rewardAvailable) {
                // Resumes the countdown from the monotonic clock: with rewardIntervalMillis at
                // 2,600,000 and 600,000 ms elapsed since configure, the new ticker runs for
                // 2,000,000 ms.
                long duration = SystemClock.elapsedRealtime() - startElapsedRealtime;
                long newRemaining = rewardIntervalMillis - duration;

                tickTimer = new TickTimer(newRemaining);
                tickTimer.start();
            }
        }
        updateView();
    }

    /**
     * Rewrites the timer text on every call while the reward is unavailable. The icon, visibility
     * and amount change only when rewardActive differs from the current state; a new view starts
     * with rewardActive null, so its first update sets everything.
     */
    public final void updateView() {
        RewardView rewardView = view;
        if (rewardView != null) {
            // A null availability is shown as not available.
            boolean rewardAvailable = this.rewardAvailable != null && this.rewardAvailable;
            long duration = this.remainingMillis;

            if (!rewardAvailable) {
                rewardView.timerText.setText(rewardView.formatTime(duration));
            }

            Boolean active = rewardView.rewardActive;
            if (active == null || active != rewardAvailable) {
                rewardView.rewardActive = rewardAvailable;

                if (rewardAvailable) {
                    rewardView.iconView.setImageDrawable(rewardView.iconView.getContext().getResources().getDrawable(R.drawable.gw_reward_active));
                    // The amount comes from the view's own configuration, not from the timer's
                    // config field.
                    rewardView.rewardAmountText.setText(String.valueOf(rewardView.config.getRewardAmount()));
                    rewardView.rewardAmountText.setVisibility(View.VISIBLE);
                    rewardView.timerText.setVisibility(View.GONE);
                    rewardView.activeIndicator.setVisibility(View.VISIBLE);

                } else {
                    rewardView.iconView.setImageDrawable(rewardView.iconView.getContext().getResources().getDrawable(R.drawable.gw_reward_not_active));
                    rewardView.timerText.setVisibility(View.VISIBLE);
                    rewardView.rewardAmountText.setVisibility(View.GONE);
                    rewardView.activeIndicator.setVisibility(View.GONE);
                    rewardView.timerText.setText(rewardView.formatTime(duration));
                }
            }
        }
    }
}
