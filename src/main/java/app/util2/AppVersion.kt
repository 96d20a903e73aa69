/*
 * Reads the app's version code and stores it in private shared preferences.
 */
package app.util2

import android.content.Context
import android.os.Build
import androidx.core.content.edit
import felis.util.getPackageInfoCompat

fun getVersionCode(context: Context): Int = try {
    val pInfo = context.packageManager.getPackageInfoCompat(context.packageName)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // toInt keeps only the low 32 bits of the long code. Any exception in the block makes the
        // result 1.
        pInfo.longVersionCode.toInt()
    } else {
        pInfo.versionCode
    }
} catch (e: Exception) {
    1
}

fun saveVersionCode(context: Context) {
    context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit {
        putInt("versioncode", getVersionCode(context))
    }
}
