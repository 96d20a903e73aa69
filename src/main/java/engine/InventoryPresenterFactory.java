package engine;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import analytics2.AnalyticsService;

import app.ads.interstitial.InterstitialAdapterFactory;

import app.state.AppStateTracker;

import com.ixtenix.engine.billing.BillingBinding;
import com.ixtenix.engine.inventory.InventoryBinding;
import com.ixtenix.engine.messaging.EngineMessenger;

import com.ixtenix.felis.inventory.Inventory;

import or.c_2;

import as.a_2;

/**
 * Builds a new InventoryPresenter on each get call, pulling every dependency from its provider at
 * that moment.
 */
public final class InventoryPresenterFactory implements c_2 {

    public final a_2<FragmentActivity> activityProvider;

    public final a_2<Inventory> inventoryProvider;

    public final a_2<RelativeLayout> layoutProvider;

    public final a_2<EngineMessenger> messengerProvider;

    public final a_2<BillingBinding> billingProvider;

    public final a_2<AnalyticsService> adsProvider;

    public final a_2<AppStateTracker> promoProvider;

    public final a_2<InterstitialAdapterFactory> bannerProvider;

    public final a_2<Context> contextProvider;

    public final a_2<InventoryBinding.SelsaNixBinding> selsaNixProvider;

    public final a_2<InventoryBinding.IxbeVanBinding> ixbeVanProvider;

    public InventoryPresenterFactory(a_2<FragmentActivity> activityProvider, a_2<Inventory> inventoryProvider, a_2<RelativeLayout> layoutProvider, a_2<EngineMessenger> messengerProvider, a_2<BillingBinding> billingProvider, a_2<AnalyticsService> adsProvider, a_2<AppStateTracker> promoProvider, a_2<InterstitialAdapterFactory> bannerProvider, a_2<Context> contextProvider, a_2<InventoryBinding.SelsaNixBinding> selsaNixProvider, a_2<InventoryBinding.IxbeVanBinding> ixbeVanProvider) {
        this.activityProvider = activityProvider;
        this.inventoryProvider = inventoryProvider;
        this.layoutProvider = layoutProvider;
        this.messengerProvider = messengerProvider;
        this.billingProvider = billingProvider;
        this.adsProvider = adsProvider;
        this.promoProvider = promoProvider;
        this.bannerProvider = bannerProvider;
        this.contextProvider = contextProvider;
        this.selsaNixProvider = selsaNixProvider;
        this.ixbeVanProvider = ixbeVanProvider;
    }

    @Override
    public Object get() {
        // The order of the values read here follows the InventoryPresenter constructor parameters;
        // swapping two of the same type would compile but pass the wrong value.
        FragmentActivity activityProvider = this.activityProvider.get();
        Inventory inventoryProvider = this.inventoryProvider.get();
        RelativeLayout layoutProvider = this.layoutProvider.get();
        EngineMessenger messengerProvider = this.messengerProvider.get();
        BillingBinding billingProvider = this.billingProvider.get();
        AnalyticsService adsProvider = this.adsProvider.get();
        AppStateTracker promoProvider = this.promoProvider.get();
        InterstitialAdapterFactory bannerProvider = this.bannerProvider.get();
        Context contextProvider = this.contextProvider.get();
        InventoryBinding.SelsaNixBinding selsaNixProvider = this.selsaNixProvider.get();
        // the dream bubble binding is handed over lazily
        nr.a_2 ixbeVanProvider = or.b_2.a(this.ixbeVanProvider);
        // Each call yields a separate presenter; callers that need one shared instance must scope
        // this factory.
        return new InventoryPresenter(activityProvider, inventoryProvider, layoutProvider, messengerProvider, billingProvider, adsProvider, promoProvider, bannerProvider, contextProvider, selsaNixProvider, ixbeVanProvider);
    }
}
