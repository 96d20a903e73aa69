/*
 * Base view for a provider ad. It inflates a fixed layout into itself, starts hidden, and sizes
 * the ad area and both label areas from dp values that subclasses supply. AdContainerPresenter
 * fills and shows it, while subclasses decide per adapter how the ad and the labels are
 * configured.
 */
package ads.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtenix.hank2.R;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;


public abstract class AdContainer<T extends AdAdapter> extends RelativeLayout {

    public RelativeLayout adLayout;

    public FrameLayout labelContainer;

    public FrameLayout topLabelContainer;

    /**
     * Selects which label area AdContainerPresenter.showLabel makes visible: the bottom one when
     * true, the top one when false.
     */
    public boolean showBottomLabel = true;

    /**
     * The adapter whose view sits in adLayout; AdContainerPresenter.show sets it.
     */
    public T adapter;

    public AdContainer(final Context context) {
        super(context);

        inflate(context, R.layout.o7navidad_ad_container, this);
        setVisibility(View.GONE);

        adLayout = findViewById(R.id.o7navidad_ad);
        labelContainer = findViewById(R.id.o7navidad_ad_label_container);
        topLabelContainer = findViewById(R.id.o7navidad_top_ad_label_container);

        // getAdSize and getAdLabelSize run during construction, before subclass field
        // initializers, so implementations must not rely on subclass instance fields.
        applySize(adLayout, getAdSize());
        applySize(labelContainer, getAdLabelSize());
        applySize(topLabelContainer, getAdLabelSize());
    }

    public final void applySize(final View view, final Pair<Integer, Integer> size) {
        final Integer width = toPixels(size.first);
        final Integer height = toPixels(size.second);

        // All three views must sit inside a ConstraintLayout in the inflated layout, or this cast
        // throws ClassCastException.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public final Integer toPixels(final Integer value) {
        // MATCH_PARENT and WRAP_CONTENT pass through unchanged; any other value is treated as dp.
        // For example, at density 1.5 a value of 50 gives 75 px, and 33 gives 49 because the cast
        // truncates 49.5.
        if (value != ViewGroup.LayoutParams.MATCH_PARENT && value != ViewGroup.LayoutParams.WRAP_CONTENT) {
            final float density = getContext().getResources().getDisplayMetrics().density;
            return (int) (value * density);
        }

        return value;
    }

    public abstract Pair<Integer, Integer> getAdSize();

    public abstract Pair<Integer, Integer> getAdLabelSize();

    public abstract void configureAd(T adapter, RelativeLayout adContainer);

    public abstract void configureAdLabel(T adapter, FrameLayout adLabelContainer);
}
