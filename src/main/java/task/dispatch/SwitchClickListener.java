/*
 * One click listener that serves four unrelated views, chosen by the int given at construction.
 * target and data are cast to the pair that branch expects, so each instance must be built with
 * matching objects.
 */
package task.dispatch;

import app.ixbenia.IxbeNiaUtils;
import ixbenia.ui2.BannerViewHolder;
import app.ads.dispatch.DispatchRunnable;
import app.core.services.AnalyticsHub;
import ixbenia.IxbeNiaManager;
import adview.AdViewConfig;
import adview.BaseAdView2;

import android.content.Context;
import android.view.View;

import com.my.target.g3_2;
import com.my.target.r3_2;
import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWMiniGame;

import gatelistener.GateListener;

import java.util.Objects;

import events.ClickEvent;

import gate.ClickGate;

public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public SwitchClickListener(Object target, Object data, int i) {
        this.type = i;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                r3_2.b((r3_2) this.target, (g3_2) this.data, view);
                return;
            case 1:
                // Logs a click event built from the item's unit, app id, grid position and type.
                // It then bumps the launch count, clears the fresh-load flag and opens the
                // minigame by its id.
                BannerViewHolder vh = (BannerViewHolder) this.target;
                GWBaseData data = (GWBaseData) this.data;
                int bitwise = BannerViewHolder.TYPE_BANNER;
                // Throws NullPointerException straight away when target is null.
                Objects.requireNonNull(vh);
                AnalyticsHub.getAnalytics().logEvent(new ClickEvent(data.getUnitTypeStr(), data.getAppId(), data.getRowIdx(),
                        data.getColIdx(), data.getType().getName(), data.prepareItemConf()));
                Context itemContext = vh.itemView.getContext();
                GWMiniGame miniGame = (GWMiniGame) data;
                IxbeNiaUtils.incrementLaunchCount(itemContext, miniGame);
                IxbeNiaUtils.setFreshLoad(vh.itemView.getContext(), false);
                IxbeNiaManager.openMinigame(miniGame.getId());
                return;
            case 2:
                // Hands the click to the ad config, passing the view it belongs to.
                BaseAdView2 baseAdView2 = (BaseAdView2) this.target;
                AdViewConfig ad = (AdViewConfig) this.data;
                int viewType = BaseAdView2.VIEW_TYPE;
                Objects.requireNonNull(baseAdView2);
                ad.handleClick(baseAdView2);
                return;
            default:
                tv.superawesome.sdk.publisher.a_2 publisherAd = (tv.superawesome.sdk.publisher.a_2) this.target;
                Context context = (Context) this.data;
                int publisherFlag = tv.superawesome.sdk.publisher.a_2.s;
                Objects.requireNonNull(publisherAd);
                // The action is built once and either run now or left with the gate listener to
                // run later.
                DispatchRunnable action = new DispatchRunnable(publisherAd, context, 9);
                // When the c flag is set, the click goes through ClickGate first. Its static
                // listener is replaced by each such click, so only the most recent action is held.
                if (publisherAd.c) {
                    ClickGate.listener = new GateListener(publisherAd, action);
                    ClickGate.show(context);
                    return;
                }
                action.run();
                return;
        }
    }
}
