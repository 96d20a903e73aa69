/*
 * Holds the views of one video offer row and turns a click on an offer into either an app launch
 * or a promo-offer task. The constructor looks up the player, thumbnail, icon, title, ad label,
 * action button and sound toggle in the item view, then shows or hides the ad label from the
 * configuration. OfferClickListener is an inner class, so each listener reads the holder's
 * itemView, offerListener and actions. It acts only on CP-type offers, and only while the network
 * is available.
 */
package ixbenia.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import analytics.ClickEvent;
import analytics.PromoEvent;
import app.core.services.AnalyticsHub;
import app.ixbenia.IxbeNiaUtils;
import app.ixbenia.ImpressionTracker;
import app.ixbenia.PromoOfferStarter;
import app.util2.AppLog;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixtenix.ixbenia.ui.views.GWOutlineTextView;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWOfferData;
import com.ixtenix.hank2.R;
import ixbenia.dialog.IxbeNiaSpinnerDialog;
import ixbenia.ui.IxbeNiaAdapter;
import ixbenia.ui.IxbeNiaAdapterListener;
import com.google.android.exoplayer2.ExoPlayer;

public class VideoOfferViewHolder extends BaseViewHolder {

	public AppCompatImageView soundButton;
	public final IxbeNiaAdapterListener offerListener;
	public PlayerView playerView;
	public ImageView thumbnail;
	public ImageView videoIcon;
	public GWOutlineTextView actionButton;
	/**
	 * Set to true when playback first becomes ready and reset to false when it ends, by
	 * VideoStateListener.
	 */
	public boolean videoReady;
	public TextView titleText;
	public TextView adLabel;

	public ExoPlayer player;
	public ImpressionTracker actions;

	public VideoOfferViewHolder(@NonNull View itemView,
								final GWConfiguration config,
								final ImpressionTracker impressionTracker,
								final ExoPlayer player,
								final IxbeNiaAdapterListener offerListener) {
		super(itemView);

		this.actions = impressionTracker;
		this.player = player;
		this.offerListener = offerListener;

		playerView = itemView.findViewById(R.id.player_view);
		videoIcon = itemView.findViewById(R.id.imageview_video_icon);
		thumbnail = itemView.findViewById(R.id.imageview_video_thumbnail);
		titleText = itemView.findViewById(R.id.textview_video_title);
		adLabel = itemView.findViewById(R.id.textview_video_ad_label);
		// The sound toggle is looked up under playerView, not itemView, so it must be part of the
		// player view's own layout, or this field is null.
		soundButton = playerView.findViewById(R.id.exo_toggle_sound);
		actionButton = itemView.findViewById(R.id.otextview_video_button);

		// The player controls stay on screen when the user taps the player.
		playerView.setControllerHideOnTouch(false);
		if (config.isShowAdLabel()) {
			adLabel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the label's space in the layout, so the row looks the
			// same with or without the label.
			adLabel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * One listener per offer. The offer field is public and not final, so it can be swapped
	 * without creating a new listener.
	 */
	public class OfferClickListener implements View.OnClickListener {

		public GWOfferData offer;

		public OfferClickListener(final GWOfferData offer) {
			this.offer = offer;
		}

		@Override
		public void onClick(View view) {
			// When offline, only the adapter's loading dialog is shown and no event is tracked.
			// offerListener must be a IxbeNiaAdapter.
			if (!IxbeNiaUtils.isNetworkAvailable(itemView.getContext())) {
				((IxbeNiaAdapter) offerListener).showLoadingDialog();
			} else {
				// Offers of any other type do nothing when clicked while online.
				if (offer.getType() == GWBaseData.ItemType.CP) {
					AnalyticsHub.INSTANCE.getAnalytics().logEvent(
							new ClickEvent(offer.getUnitTypeStr(),
									offer.getAppId(), offer.getRowIdx(), offer.getColIdx(),
									offer.getType().getName(), offer.prepareItemConf())
					);

					Context context = itemView.getContext();
					AppLog.debug("CommonUtils", "Starting promo offer " + offer.getAppId());

					// background thread on which the promo offer task is posted
					HandlerThread handlerThread = new HandlerThread("AdvertiserWorker", 10);
					// A new worker thread is started on every click. getLooper only returns once
					// the started thread has prepared its looper.
					handlerThread.start();
					Looper looper = handlerThread.getLooper();
					Handler handler = new Handler(looper);

					// Stays false when the package is not installed, or when launching throws.
					// Either case falls through to the spinner and PromoOfferStarter.
					boolean launched = false;
					if (IxbeNiaUtils.isPackageInstalled(context, offer.getAppId())) {
						try {
							IxbeNiaUtils.launchApp(context, offer.getAppId());
							launched = true;
						} catch (ActivityNotFoundException e) {
							AppLog.debug("CommonUtils", "Cannot open presumably installed advertiser "
									+ offer.getAppId());
						}
					}
					if (!launched) {
						IxbeNiaSpinnerDialog spinnerDialog = new IxbeNiaSpinnerDialog(context);
						spinnerDialog.show();
						// A delay of 0 runs the starter as soon as the worker's looper reaches it.
						// The spinner dialog is handed to the starter along with the offer,
						// context and tracker.
						handler.postDelayed(new PromoOfferStarter(offer, context, actions, spinnerDialog), 0L);
					}
					// Ends the worker thread once any task already posted to it has run.
					handlerThread.quitSafely();

					// Logged on both paths, so the promo event is recorded whether the app was
					// launched or the promo task was queued. The ClickEvent was logged before
					// either.
					AnalyticsHub.INSTANCE.getAnalytics().logEvent(new PromoEvent("CP"));
				}
			}
		}
	}
}
