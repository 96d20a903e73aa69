package ixbenia.ui2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import analytics.ClickEvent;
import analytics.NoConnectionEvent;
import analytics.PromoEvent;
import app.dispatch.AppExecutors;
import app.core.services.AnalyticsHub;
import app.ixbenia.IxbeNiaUtils;
import app.ixbenia.ImpressionTracker;
import app.util2.AppLog;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.data.GWBaseData;
import ixbenia.dialog.IxbeNiaSpinnerDialog;
import ixbenia.reward.RewardTimer;
import ixbenia.ui.IxbeNiaAdapter;
import ixbenia.ui.IxbeNiaAdapterListener;

/**
 * Base for game-wall item holders. Subclasses inflate their own item views and free their
 * resources in release(). openOffer is shared by all of them.
 */
public abstract class BaseGameItemViewHolder extends BaseViewHolder {

	public final GWConfiguration config;
	public final ImpressionTracker actions;
	public final LayoutInflater inflater;

	public final IxbeNiaAdapterListener offerListener;
	public final RewardTimer imageCache;

	public BaseGameItemViewHolder(@NonNull View itemView,
									 GWConfiguration config,
									 ImpressionTracker actions,
									 IxbeNiaAdapterListener offerListener,
									 RewardTimer imageCache) {
		super(itemView);

		this.config = config;
		this.actions = actions;
		this.offerListener = offerListener;
		this.imageCache = imageCache;

		// Bound to the item view's context, so views inflated later use that context's theme.
		this.inflater = LayoutInflater.from(itemView.getContext());
	}

	/**
	 * The animators set only end values, so both axes grow together from the view's current scale
	 * to 1 over duration milliseconds. A release that is not a cancel then clicks the item.
	 */
	public final void animateScaleIn(View item, boolean isExpanded, int duration) {
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(item, "scaleX", 1);
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(item, "scaleY", 1);

		scaleXAnimator.setDuration(duration);
		scaleYAnimator.setDuration(duration);

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(scaleXAnimator).with(scaleYAnimator);
		animSet.start();

		// The click follows once the scale-in time has passed; a cancelled touch does not click.
		if (!isExpanded) {
			item.postDelayed(item::performClick, duration);
		}
	}

	public abstract View addItemView(View view, int index, int splitIndex);

	public abstract void clearItems();

	/**
	 * Order matters: launch the app if it is installed; otherwise stop when offline; otherwise
	 * show a spinner and queue the promo task.
	 */
	public final void openOffer(GWBaseData offerData, boolean isExpanded) {
		AppLog.debug("IconsViewHolder", "Starting promo offer " + offerData.getAppId());

		if(IxbeNiaUtils.isPackageInstalled(itemView.getContext(), offerData.getAppId())) {
			try {
				AnalyticsHub.INSTANCE.getAnalytics().logEvent(
						new ClickEvent(isExpanded ? "expanded" : offerData.getUnitTypeStr(),
								offerData.getAppId(), offerData.getRowIdx(), offerData.getColIdx(),
								offerData.getType().getName(), offerData.prepareItemConf())
				);

				// The method returns only after a successful launch. An ActivityNotFoundException
				// falls through to the network check below.
				IxbeNiaUtils.launchApp(itemView.getContext(), offerData.getAppId());

				return;
			} catch (ActivityNotFoundException e) {
				AppLog.debug("IconsViewHolder", "Cannot open presumably installed advertiser "
						+ offerData.getAppId());
			}
		}

		// offerListener must be a IxbeNiaAdapter, or the cast on the next line throws
		// ClassCastException.
		if(!IxbeNiaUtils.isNetworkAvailable(itemView.getContext())) {
			((IxbeNiaAdapter) offerListener).showLoadingDialog();

			AnalyticsHub.INSTANCE.getAnalytics().logEvent(
					new NoConnectionEvent("no-connection",
							offerData.getAppId(), offerData.getRowIdx(), offerData.getColIdx(),
							offerData.getType().getName(), offerData.prepareItemConf())
			);

			return;
		}

		AnalyticsHub.INSTANCE.getAnalytics().logEvent(new PromoEvent("CP"));

		IxbeNiaSpinnerDialog ixbeNiaSpinnerDialog =
				new IxbeNiaSpinnerDialog(itemView.getContext());
		// The spinner is shown before the task is queued, and the task is handed this dialog.
		ixbeNiaSpinnerDialog.show();

		PromoOfferRunnable promoOfferRunnable =
				new PromoOfferRunnable(this, offerData, isExpanded, ixbeNiaSpinnerDialog);
		// The offer resolves its click URL over the network, so it runs off the main thread.
		AppExecutors.getWorker().execute(promoOfferRunnable);
	}
}
