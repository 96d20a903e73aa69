/*
 * Groups the player config with the companion, icon and state-machine factories into one immutable
 * holder, rejecting a null for any of the four at construction via Objects.requireNonNull.
 */
package video.vastplayer.internal;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerStateMachineFactory;
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterFactory;
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory;

public class VastPresenterFactories {

    /**
     * Supplies the preparer, repeatable action factory and muted flag held by PlayerConfig.
     */
    @NonNull
    public final PlayerConfig playerConfig;

    @NonNull
    public final CompanionPresenterFactory companionFactory;

    @NonNull
    public final IconPresenterFactory iconFactory;

    @NonNull
    public final VastVideoPlayerStateMachineFactory stateMachineFactory;

    public VastPresenterFactories(
            @NonNull PlayerConfig playerConfig,
            @NonNull CompanionPresenterFactory companionFactory,
            @NonNull IconPresenterFactory iconFactory,
            @NonNull VastVideoPlayerStateMachineFactory stateMachineFactory
    ) {
        this.playerConfig = Objects.requireNonNull(playerConfig);
        this.companionFactory = Objects.requireNonNull(companionFactory);
        this.iconFactory = Objects.requireNonNull(iconFactory);
        this.stateMachineFactory = Objects.requireNonNull(stateMachineFactory);
    }
}
