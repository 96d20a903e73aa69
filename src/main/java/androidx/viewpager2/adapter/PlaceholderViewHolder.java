/*
 * A RecyclerView view holder that only wraps a FrameLayout; TYPE_PLACEHOLDER gives its view type
 * as zero.
 */
package androidx.viewpager2.adapter;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
  public static final int TYPE_PLACEHOLDER = 0;

  public PlaceholderViewHolder(@NonNull FrameLayout frameLayout) {
    super(frameLayout);
  }
}
