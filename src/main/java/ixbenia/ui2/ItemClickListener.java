/*
 * Shared click handler whose behavior is chosen by an integer type. Type 0 treats the receiver as
 * a game-item holder and the argument as its data item, then launches the item according to its
 * item type. Any other type treats them as video controls and a context and toggles mute. The
 * receiver and argument are plain Objects, so a wrong pairing of type and objects fails only at
 * click time, with a ClassCastException.
 */
package ixbenia.ui2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsHub;
import app.ixbenia.IxbeNiaUtils;
import app.ixbenia.SoundPlayer;
import app.calrivo.NoOpCallback;
import app.videogallery.VideoGallery;
import com.ixtenix.ixbenia.data.GWAppData;
import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWMiniGame;
import com.ixtenix.ixbenia.data.GWOfferData;
import com.ixtenix.ixbenia.data.GWVideoGalleryData;
import com.ixtenix.hank2.R;
import exoplayer.ExoPlayer;
import ixbenia.IxbeNiaManager;
import ixbenia.events.IxbeNiaClickEvent;
import ui.video.overlay.VideoControls;
import ui.video.overlay.VideoControlsListener;
import video.events.VideoEvent;
import video.renderer.EventTracker;
import video.renderer.VideoRendererView;

import java.util.Objects;

public final class ItemClickListener
    implements View.OnClickListener
{
    public final int type;

    public final Object receiver;

    public final Object argument;

    public ItemClickListener(Object receiver, Object argument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
            {
                BaseGameItemViewHolder baseGameItemViewHolder = (BaseGameItemViewHolder) receiver;
                GWBaseData gWBaseData = (GWBaseData) argument;
                Objects.requireNonNull(baseGameItemViewHolder);
                // The click sound plays before the type checks, so even an item that matches no
                // branch still produces it.
                SoundPlayer.getInstance().playSound(baseGameItemViewHolder.itemView.getContext());
                // Each branch needs both the declared type and the matching class; an item whose
                // type and class disagree falls through and gets nothing beyond the sound.
                if (gWBaseData.getType() == GWBaseData.ItemType.MINI_GAME && (gWBaseData instanceof GWMiniGame)) {

                    // Video gallery items are reached only inside the mini-game branch, so they
                    // must also report MINI_GAME and be GWMiniGame instances.
                    if (gWBaseData instanceof GWVideoGalleryData) {
                        VideoGallery.open(
                                (FragmentActivity) baseGameItemViewHolder.itemView.getContext(),
                                null,
                                "ixbenia",
                                NullSupplier.INSTANCE,
                                NoOpCallback.STRING_INSTANCE
                        );
                    } else {
                        // Analytics is logged first, then the launch count and the fresh-load flag
                        // are updated, and only then is the mini-game opened by its id.
                        AnalyticsHub.getInstance().logEvent(new IxbeNiaClickEvent(gWBaseData.getUnitTypeStr(), gWBaseData.getAppId(), gWBaseData.getRowIdx(), gWBaseData.getColIdx(), gWBaseData.getType().getName(), gWBaseData.prepareItemConf()));

                        IxbeNiaUtils.incrementLaunchCount(baseGameItemViewHolder.itemView.getContext(), (GWMiniGame) gWBaseData);
                        IxbeNiaUtils.setFreshLoad(baseGameItemViewHolder.itemView.getContext(), false);
                        IxbeNiaManager.openMinigame(((GWMiniGame) gWBaseData).getId());
                    }

                } else if (gWBaseData.getType() == GWBaseData.ItemType.CP && (gWBaseData instanceof GWOfferData)) {
                    baseGameItemViewHolder.launchItem(gWBaseData, false);
                } else if (gWBaseData.getType() == GWBaseData.ItemType.APP && (gWBaseData instanceof GWAppData)) {
                    baseGameItemViewHolder.launchItem(gWBaseData, false);
                }
            }
                return;
            default:
            {
                VideoControls videoControls = (VideoControls) receiver;
                Context context = (Context) argument;
                // The closed flag serves as the muted state: each click flips it, and the icon,
                // volume and tracked event all follow the new value.
                videoControls.closed = !videoControls.closed;
                videoControls.muteButton.setImageDrawable(context.getResources().getDrawable(videoControls.closed ? R.drawable.o7video_renderer_btn_mute : R.drawable.o7video_renderer_btn_unmute));
                VideoControlsListener controlsListener = videoControls.controller;
                boolean muted = videoControls.closed;
                // The controls' listener is cast to VideoRendererView, so any other listener type
                // throws here.
                VideoRendererView videoRendererView = (VideoRendererView) controlsListener;
                ExoPlayer player = videoRendererView.player;
                Objects.requireNonNull(player);
                // Volume is either fully off or fully on; a previous partial volume is not
                // restored.
                player.setVolume(muted ? 0.0f : 1.0f);
                if (muted) {
                    EventTracker eventTracker = videoRendererView.eventTracker;
                    // A null tracker listener throws before the event is tracked.
                    Objects.requireNonNull(eventTracker.listener);
                    eventTracker.track(VideoEvent.VIDEO_MUTED);
                    return;
                }
                EventTracker eventTracker2 = videoRendererView.eventTracker;
                Objects.requireNonNull(eventTracker2.listener);
                eventTracker2.track(VideoEvent.VIDEO_UNMUTED);
            }
                return;
        }
    }
}
