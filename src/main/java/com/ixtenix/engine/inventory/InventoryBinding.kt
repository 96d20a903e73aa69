/*
 * Declares the engine-facing ad surface. It covers banner visibility and position, native ad
 * fetching with show, click, hide and load-failure notifications keyed by placement and ad type,
 * and load/show pairs for interstitial and rewarded ads. It also nests the IxbeVan and SelsaNix
 * bindings, each with its own set of operations.
 */
package com.ixtenix.engine.inventory

interface InventoryBinding {
    val ixbeVan: IxbeVanBinding
    val selsaNix: SelsaNixBinding

    val isBannerAdVisible: Boolean

    val isAdsEnabled: Boolean

    fun setBannerAdVisible(isVisible: Boolean)

    fun setBannerAdPosition(position: Int)

    fun startFetchingNativeAd(placement: String?, adType: String?)

    fun onNativeAdHide(placement: String?, adType: String?, androidAdProvider: String?)

    fun onNativeAdClick(placement: String?, adType: String?)

    fun onNativeAdLoadFail(placement: String?, adType: String?, androidAdProvider: String?)

    fun onNativeAdShow(placement: String?, adType: String?)

    fun loadInterstitialAd()

    fun showInterstitialAd()

    fun loadRewardedAd()

    fun showRewardedAd()

    interface IxbeVanBinding {
        fun loadIxbeVan()

        fun openIxbeVan()

        fun closeIxbeVan()
    }

    interface SelsaNixBinding {
        fun initNews()

        fun openZenmeVia()

        fun openTalbeVio()

        fun openTalbeVioOnPlacement(placement: String)

        fun onBackPressed()

        fun refreshNews()
    }
}
