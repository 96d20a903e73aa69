/*
 * Dagger factory that assembles a FelisInventoryBinding from eleven injected providers. The
 * constructor only stores the providers, and nothing is resolved until get is called. Each get
 * call resolves ten dependencies eagerly, in field order, and wraps the last provider rather than
 * resolving it. It then passes all eleven to the FelisInventoryBinding constructor in that same
 * order, so a new binding is built on every call.
 */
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Generic on FelisInventoryBinding, so get returns that type directly rather than Object.
 */
public final class InventoryPresenterFactory implements Factory<FelisInventoryBinding> {

    public final Provider<FragmentActivity> activityProvider;

    public final Provider<Inventory> inventoryProvider;

    public final Provider<RelativeLayout> layoutProvider;

    public final Provider<EngineMessenger> messengerProvider;

    public final Provider<BillingBinding> billingProvider;

    public final Provider<AnalyticsService> adsProvider;

    public final Provider<AppStateTracker> promoProvider;

    public final Provider<InterstitialAdapterFactory> bannerProvider;

    public final Provider<Context> contextProvider;

    public final Provider<InventoryBinding.SelsaNixBinding> selsaNixProvider;

    public final Provider<InventoryBinding.IxbeVanBinding> ixbeVanProvider;

    /**
     * Providers are stored without null checks, so a null provider only fails later, when get
     * dereferences it.
     */
    public InventoryPresenterFactory(Provider<FragmentActivity> activityProvider, Provider<Inventory> inventoryProvider, Provider<RelativeLayout> layoutProvider, Provider<EngineMessenger> messengerProvider, Provider<BillingBinding> billingProvider, Provider<AnalyticsService> adsProvider, Provider<AppStateTracker> promoProvider, Provider<InterstitialAdapterFactory> bannerProvider, Provider<Context> contextProvider, Provider<InventoryBinding.SelsaNixBinding> selsaNixProvider, Provider<InventoryBinding.IxbeVanBinding> ixbeVanProvider) {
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
    public FelisInventoryBinding get() {
        // Whether each of these calls creates or reuses an instance depends on the provider's own
        // scoping; this factory adds no caching of its own.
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
        dagger.Lazy ixbeVanProvider = dagger.internal.DoubleCheck.lazy(this.ixbeVanProvider);
        // The DoubleCheck handle resolves the IxbeVanBinding only on its first get and reuses that
        // instance afterwards, so it is never built if it is never requested. A new
        // FelisInventoryBinding is constructed on every call.
        return new FelisInventoryBinding(activityProvider, inventoryProvider, layoutProvider, messengerProvider, billingProvider, adsProvider, promoProvider, bannerProvider, contextProvider, selsaNixProvider, ixbeVanProvider);
    }
}
