/*
 * Holds the widgets of one reward display and the state that RewardTimer.updateView last applied
 * to them, and formats a countdown for the timer text.
 */
package ixbenia.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenix.ixbenia.configuration.GWConfiguration;

import java.util.Locale;

public class RewardView {

    public final TextView rewardAmountText;
    public final TextView timerText;
    public final ImageView iconView;
    public final View activeIndicator;

    /**
     * Null until the first updateView, which forces a full widget setup.
     */
    public Boolean rewardActive;
    public GWConfiguration config;

    public RewardView(GWConfiguration gwConfiguration, TextView rewardAmountText, TextView timerText, ImageView rewardIcon, View activeIndicator) {
        this.config = gwConfiguration;
        this.rewardAmountText = rewardAmountText;
        this.timerText = timerText;
        this.iconView = rewardIcon;
        this.activeIndicator = activeIndicator;
    }

    public final String formatTime(long time) {
        // Truncates to whole seconds; for example, 3,725,999 ms gives 3725 s and formats as
        // 1:02:05, with hours not wrapped at 24.
        int totalSeconds = (int) (time / 1000);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
    }
}
