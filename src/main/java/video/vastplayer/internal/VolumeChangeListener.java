/*
 * Reacts to a player volume change by updating the mute icon on whatever g.get() returns and
 * forwarding the same mute flag to e through a BooleanArgConsumer.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.b_2;

import consumers.BooleanArgConsumer;

public final class VolumeChangeListener implements VideoPlayer.OnVolumeChangeListener {

    public final b_2 player;

    public VolumeChangeListener(b_2 player) {
        this.player = player;
    }

    @Override
    public final void onVolumeChanged(float volume) {
        // Only exactly 0 counts as muted; a volume of 0.01 leaves the icon unmuted.
        final boolean muted = volume == 0;
        Objects.onNotNull(player.g.get(), new MuteIconConsumer(muted));
        Objects.onNotNull(player.e, new BooleanArgConsumer(muted, 2));
    }
}
