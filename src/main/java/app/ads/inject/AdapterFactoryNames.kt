/*
 * Holds the fixed set of fully qualified class names that AdFilterSetFactory loads by reflection
 * to build its adapter factories.
 */
package app.ads.inject

/**
 * Class names of the ad adapter factories that are created by reflection.
 */
interface AdapterFactoryNames {
    /**
     * The companion is named Holder, so Java callers reach the set through
     * AdapterFactoryNames.Holder, while Kotlin callers write
     * AdapterFactoryNames.FACTORY_CLASS_NAMES.
     */
    companion object Holder {
        /**
         * setOf keeps insertion order, and AdFilterSetFactory carries that order into its result.
         * Each entry must name a class with a public constructor taking AppServices and
         * AdFilterFactory. A renamed or moved class only shows up at run time, when it is reported
         * and skipped. Duplicate strings would collapse into one entry.
         */
        val FACTORY_CLASS_NAMES: Set<String> = setOf(
            "com.ixtenix.inventory.navidad.adapters.adx.AdxAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.s2s.S2SAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.applifier.ApplifierAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.applovin.ApplovinAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.facebook.FacebookAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.fyber.FyberAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.inmobi.InmobiAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.mobvista.MobvistaAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.mobvista.MobvistaHBAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.mytarget.MytargetAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.smaato.SmaatoAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.supersonic.SupersonicAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.amazon.AmazonAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.ironsource.IronSourceMediationAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.dorlebex.DorlebexAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.huawei.HuaweiAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.huawei.HuaweiChinaAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.bidmachine.BidmachineAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.vungle.VungleHBAdAdapterFactory",
        )
    }
}
