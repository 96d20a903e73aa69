/*
 * Supplies the AdSdkInfo returned by AdSdkInfo.current() to the dependency graph and throws a
 * NullPointerException if that call yields null; the nested holder keeps one shared instance of
 * this factory.
 */
package app.ads.inject

import sdk.AdSdkInfo
import java.util.Objects

class AdEventUtilProvider : dagger.internal.Factory<AdSdkInfo> {

    override fun get(): AdSdkInfo {
        val instance: AdSdkInfo = AdSdkInfo.current()
        return Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * Holder class for the AdEventUtilProvider instance.
     */
    class AdEventUtilHolder {
        companion object {
            @JvmField
            val INSTANCE: AdEventUtilProvider = AdEventUtilProvider()
        }
    }

}
