/*
 * Holder for a banner row in a RecyclerView; it looks up the banner's image and outlined title
 * views once at construction, so binding needs no further view searches.
 */
package ixbenia.ui2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixtenix.ixbenia.ui.views.GWOutlineTextView;
import com.ixtenix.hank2.R;

public class BannerViewHolder extends BaseViewHolder {
    public static final int TYPE_BANNER;

    public final GWOutlineTextView titleView;

    public final ImageView imageView;

    static {
        TYPE_BANNER = 0;
    }

    public BannerViewHolder(@NonNull View view) {
        super(view);

        imageView = view.findViewById(R.id.imageview_banner_image);

        titleView = view.findViewById(R.id.outlinetw_banner_title);
    }
}
