/*
 * Declares one callback that receives a non-null Parcelable saved state to restore.
 */
package androidx.viewpager2.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface StateRestorer {

  void restoreState(@NonNull Parcelable savedState);

}
