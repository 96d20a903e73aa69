package felis.util

import android.content.Context
import com.ixtenix.hank2.R

internal class ChinaStoreDetector {

    internal companion object {

        /**
         * Depends on the store-group string resource built into the app.
         */
        fun isChinaGeneralStore(context: Context): Boolean =
            context.getString(R.string.felis_app_store_group) == "chinageneral"

        /**
         * Substring match, so any package name containing that text counts; null is false.
         */
        fun isChinaPartnerPackage(packageName: String?): Boolean =
            packageName?.contains("com.jinke") ?: false

        /**
         * The China general store or a China partner's package.
         */
        fun isChinaStore(context: Context): Boolean =
            isChinaGeneralStore(context) || isChinaPartnerPackage(context.packageName)

        /**
         * The partner store needs the application class under its original name.
         */
        fun isKnownApplicationClass(className: String): Boolean =
            className == "com.ixtenix.sabretooth.SabretoothApplication"
    }
}
