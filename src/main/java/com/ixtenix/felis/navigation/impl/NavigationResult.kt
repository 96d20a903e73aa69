/*
 * Carries a result code and an optional bundle across a Parcel. writeToParcel writes the code and
 * then the bundle. The nested creator, exposed as the static CREATOR field that Android looks up,
 * rebuilds the object by reading them back in that order.
 */
package com.ixtenix.felis.navigation.impl

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class NavigationResult(
    val resultCode: Int,
    val data: Bundle?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(resultCode)
            writeBundle(data)
        }
    }

    class NavigationResultCreator : Parcelable.Creator<NavigationResult> {
        override fun createFromParcel(parcel: Parcel): NavigationResult {
            // Reads must mirror the write order in writeToParcel, or the int and the bundle would
            // be misread.
            return NavigationResult(
                parcel.readInt(),
                parcel.readBundle(NavigationResult::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<NavigationResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationResult> = NavigationResultCreator()
    }
}
