/*
 * Runnable that starts a promo offer for a game-item holder and then dismisses the spinner dialog.
 * For GWOfferData it logs a click event and opens the offer's action URL if there is one. It then
 * builds the click URL with the item's grid position, passes it through the holder's redirect
 * resolution, and opens the result only when no action URL was used. Non-offer data is only logged
 * before the dialog is dismissed.
 */
package ixbenia.ui2;

import android.app.Dialog;

import app.util2.AppLog;
import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWOfferData;
import ixbenia.dialog.IxbeNiaSpinnerDialog;
import ixbenia.events.IxbeNiaClickEvent;
import app.ixbenia.IxbeNiaUtils;
import app.core.services.AnalyticsHub;

import java.util.Objects;

public final class PromoOfferRunnable
    implements Runnable
{

    public final BaseGameItemViewHolder viewHolder;

    public final GWBaseData data;

    public final boolean expanded;

    public final IxbeNiaSpinnerDialog dialog;

    public PromoOfferRunnable(BaseGameItemViewHolder baseGameItemViewHolder, GWBaseData data, boolean expanded, IxbeNiaSpinnerDialog ixbeNiaSpinnerDialog) {

        this.viewHolder = baseGameItemViewHolder;

        this.data = data;

        this.expanded = expanded;

        this.dialog = ixbeNiaSpinnerDialog;
    }

    @Override
    public final void run() {

        BaseGameItemViewHolder baseGameItemViewHolder = this.viewHolder;

        GWBaseData itemData = this.data;

        boolean isExpanded = this.expanded;

        Dialog dialog = this.dialog;

        Objects.requireNonNull(baseGameItemViewHolder);

        AppLog.log("IconsViewHolder", "Starting server promo offer " + itemData.getAppId());

        try {

            if (itemData instanceof GWOfferData) {

                // An expanded launch reports the unit type as "expanded" instead of the item's own
                // unit type.
                AnalyticsHub.INSTANCE.getAnalytics().logEvent(new IxbeNiaClickEvent(isExpanded ? "expanded" : itemData.getUnitTypeStr(), itemData.getAppId(), itemData.getRowIdx(), itemData.getColIdx(), itemData.getType().getName(), itemData.prepareItemConf()));

                GWOfferData offerData = (GWOfferData) itemData;

                // the click url is only opened when there is no action url of its own
                boolean openClickUrl = true;

                if (IxbeNiaUtils.isNotBlank(offerData.getActionUrl())) {

                    openClickUrl = false;

                    // A failing action URL is caught here, so the click URL is still built and
                    // resolved afterward.
                    try {
                        IxbeNiaUtils.openUrl(baseGameItemViewHolder.itemView.getContext(), offerData.getActionUrl());

                    } catch (Exception unused) {

                        AppLog.log("IconsViewHolder", "Failed to open promo action url " + offerData.getActionUrl());
                    }
                }
                StringBuilder sb = new StringBuilder(offerData.getClickUrl());

                // Position is appended only when both indices are known: with row 2 and column 5
                // the click URL gains &lx=2&ly=5, while a -1 in either index leaves it unchanged.
                if (!(itemData.getRowIdx() == -1 || itemData.getColIdx() == -1)) {

                    sb.append("&lx=");

                    sb.append(itemData.getRowIdx());

                    sb.append("&ly=");

                    sb.append(itemData.getColIdx());
                }

                // Resolution runs in both cases; the third argument carries whether the click URL
                // will be opened.
                String url = baseGameItemViewHolder.actions.resolveRedirects(sb.toString(), true, openClickUrl);

                if (openClickUrl && IxbeNiaUtils.isNotBlank(url)) {
                    IxbeNiaUtils.openUrl(baseGameItemViewHolder.itemView.getContext(), url);
                }
            }
        } catch (Exception unused2) {

            StringBuilder message = new StringBuilder("Error starting promo offer ");

            message.append(((GWOfferData) itemData).getId());

            AppLog.log("IconsViewHolder", message.toString());
        }

        // Dismissal sits outside the try, so the spinner closes whether the launch succeeded,
        // failed or did nothing.
        dialog.dismiss();
    }
}
