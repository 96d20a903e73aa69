/*
 * Dagger factory that builds an InventoryImpl from sixteen injected providers. The constructor
 * only stores the providers, and none of them is asked for a value until get runs. Each call to
 * get asks every provider once, in field order, and constructs a fresh InventoryImpl from the
 * results. Whether the parts are shared between calls depends only on how each provider is bound.
 */
package com.ixtenix.felis.inventory;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import app.adlisteners.AdAdapter2;
import app.ads.spi.AdLoadListener;
import app.state.MetadataStore;
import app.inventory2.ExtendedFullScreenInventory;
import zenmevia.NewsInventory;
import fullscreen3.FullScreenInventoryContract;
import inventory.FullScreenAdInventory;

import javax.inject.Provider;
import dagger.internal.Factory;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.inventory.banner.AdjustableBanner;
import com.ixtenix.felis.inventory.banner.Banner;
import com.ixtenix.felis.inventory.ixbevan.IxbeVan;
import com.ixtenix.felis.inventory.nat.NativeInventory;

/**
 * Implements the raw Factory type, so get returns Object and the caller must cast the result.
 */
public final class InventoryProvider implements Factory {
  public final Provider<Banner> bannerProvider;

  public final Provider<AdjustableBanner> adjustableBannerProvider;

  /**
   * Fully qualified because the imported simple name FullScreenAdInventory already refers to a
   * different type, the one held by adInventoryProvider below.
   */
  public final Provider<app.ads.fullscreen.FullScreenAdInventory> fullScreenAdInventoryProvider;

  public final Provider<FullScreenAdInventory> adInventoryProvider;

  public final Provider<NewsInventory> newsInventoryProvider;

  public final Provider<ExtendedFullScreenInventory> extendedFullScreenInventoryProvider;

  public final Provider<IxbeVan> ixbeVanProvider;

  public final Provider<FullScreenInventoryContract> fullScreenInventoryContractProvider;

  public final Provider<NativeInventory> nativeInventoryProvider;

  public final Provider<Inventory.TalkingTomAndFriendsTv> adProvider;

  public final Provider<AdAdapter2> adAdapterProvider;

  public final Provider<AdLoadListener> adLoadListenerProvider;

  public final Provider<Activity> activityProvider;

  public final Provider<MetadataStore> metadataStoreProvider;

  public final Provider<Lifecycle> lifecycleProvider;

  public final Provider<Config> configProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no objects. A null
   * provider is not rejected here; it only fails when get is called.
   */
  public InventoryProvider(
      Provider<Banner> bannerProvider,
      Provider<AdjustableBanner> adjustableBannerProvider,
      Provider<app.ads.fullscreen.FullScreenAdInventory> fullScreenAdInventoryProvider,
      Provider<FullScreenAdInventory> adInventoryProvider,
      Provider<NewsInventory> newsInventoryProvider,
      Provider<ExtendedFullScreenInventory> extendedFullScreenInventoryProvider,
      Provider<IxbeVan> ixbeVanProvider,
      Provider<FullScreenInventoryContract> fullScreenInventoryContractProvider,
      Provider<NativeInventory> nativeInventoryProvider,
      Provider<Inventory.TalkingTomAndFriendsTv> adProvider,
      Provider<AdAdapter2> adAdapterProvider,
      Provider<AdLoadListener> adLoadListenerProvider,
      Provider<Activity> activityProvider,
      Provider<MetadataStore> metadataStoreProvider,
      Provider<Lifecycle> lifecycleProvider,
      Provider<Config> configProvider) {
    this.bannerProvider = bannerProvider;
    this.adjustableBannerProvider = adjustableBannerProvider;
    this.fullScreenAdInventoryProvider = fullScreenAdInventoryProvider;
    this.adInventoryProvider = adInventoryProvider;
    this.newsInventoryProvider = newsInventoryProvider;
    this.extendedFullScreenInventoryProvider = extendedFullScreenInventoryProvider;
    this.ixbeVanProvider = ixbeVanProvider;
    this.fullScreenInventoryContractProvider = fullScreenInventoryContractProvider;
    this.nativeInventoryProvider = nativeInventoryProvider;
    this.adProvider = adProvider;
    this.adAdapterProvider = adAdapterProvider;
    this.adLoadListenerProvider = adLoadListenerProvider;
    this.activityProvider = activityProvider;
    this.metadataStoreProvider = metadataStoreProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    // Arguments are positional and follow the field order. Java evaluates them left to right, so
    // the providers are called in that order and any side effect in a provider's get happens in
    // that sequence. A new InventoryImpl is created on every call, even when every provider
    // returns the same instances.
    return new InventoryImpl(
        bannerProvider.get(),
        adjustableBannerProvider.get(),
        fullScreenAdInventoryProvider.get(),
        adInventoryProvider.get(),
        newsInventoryProvider.get(),
        extendedFullScreenInventoryProvider.get(),
        ixbeVanProvider.get(),
        fullScreenInventoryContractProvider.get(),
        nativeInventoryProvider.get(),
        adProvider.get(),
        adAdapterProvider.get(),
        adLoadListenerProvider.get(),
        activityProvider.get(),
        metadataStoreProvider.get(),
        lifecycleProvider.get(),
        configProvider.get()
    );
  }
}
