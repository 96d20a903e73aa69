/*
 * Holder for one external item. It looks up the icon, title, description, label, offer buttons and
 * the choices, media and unit containers, and binds a fresh GWExternalData of the given type. It
 * also sizes the media container to a full-width 16:9 box and shows or hides the label according
 * to the configuration.
 */
package ixbenia.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtenix.ixbenia.ui.views.GWOutlineTextView;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.data.GWExternalData;
import com.ixtenix.hank2.R;

import androidx.core.content.ContextCompat;

public class GameItemViewHolder
    extends BaseViewHolder
{

    public TextView adLabelView;

    public LinearLayout adChoicesContainer;

    public Button offerButton;

    public LinearLayout adMediaContainer;

    public View rootView;

    public ImageView iconView;

    public TextView titleView;

    public TextView descriptionView;

    public LinearLayout unitExternalContainer;
    public GWOutlineTextView offerButtonCopy;

    public GameItemViewHolder(@NonNull View itemView, String type, GWConfiguration c) {
        super(itemView);
        rootView = itemView;

        iconView = itemView.findViewById(R.id.ixbeniaGamesListItemIcon);
        titleView = itemView.findViewById(R.id.ixbeniaGamesListItemTitle);
        descriptionView = itemView.findViewById(R.id.ixbeniaGamesListItemDescription);
        LinearLayout logoLayout = itemView.findViewById(R.id.ixbeniaGamesListItemTitleLayout);
        adLabelView = itemView.findViewById(R.id.ixbeniaGamesListItemAdText);
        offerButton = itemView.findViewById(R.id.ixbeNiaExternalOfferButton);
        adChoicesContainer = itemView.findViewById(R.id.ixbeNiaAdChoicesContainer);
        adMediaContainer = itemView.findViewById(R.id.ixbeNiaAdMediaContainer);
        unitExternalContainer = itemView.findViewById(R.id.ixbeNiaUnitExternalContainer);
        offerButtonCopy = itemView.findViewById(R.id.ixbeNiaExternalOfferButtonCopy);

        // Every holder is built already bound to a GWExternalData of the given type.
        GWExternalData typedData = new GWExternalData(type);
        setData(typedData);

        int deviceWidth = rootView.getContext().getResources().getDisplayMetrics().widthPixels;
        // The cast applies to width times 9 before the division, so the result truncates: a 1080
        // px screen gives 9720 / 16 = 607 px, not 607.5.
        int height = (int) (deviceWidth * 9F) / 16;

        // The cast requires the media container's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adMediaContainer.getLayoutParams();
        params.height = height;
        params.width = deviceWidth;

        offerButtonCopy.setIncludeFontPadding(itemView.getContext().getResources().getBoolean(R.bool.button_font_padding));
        offerButtonCopy.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.gw_btn_blank));

        if (c.isShowAdLabel()) {
            adLabelView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the surrounding layout does
            // not shift when the label is turned off.
            adLabelView.setVisibility(View.INVISIBLE);
        }
    }

}
