/*
 * Radio button that can tint its button with colors taken from the Material theme. The constructor
 * wraps the context in the theme overlay, then reads an explicit buttonTint and the
 * useMaterialThemeColors flag from styled attributes. The theme-derived tint list is built lazily
 * and cached. On attach, theme colors are applied only when the flag is set and no tint is already
 * present, so an explicit tint wins.
 */
package material.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.appsflyer.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import androidx.core.widget.CompoundButtonCompat;

public class MaterialThemeRadioButton extends AppCompatRadioButton {
    /**
     * Row order matters: getMaterialThemeColorsTintList fills its color array by the same index,
     * so enabled-checked, enabled-unchecked, disabled-checked and disabled-unchecked must stay in
     * this order; a negated attribute means the state must be absent.
     */
    public static final int[][] STATE_COLORS = {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    @Nullable
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialThemeRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Wrapping inside the super call's argument creates the view itself with the overlaid
        // context, which getContext returns below.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, com.ixtenix.hank2.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);

        Context context2 = getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context2, attrs, com.ixtenix.hank2.R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, com.ixtenix.hank2.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (a.hasValue(com.ixtenix.hank2.R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, a, com.ixtenix.hank2.R.styleable.MaterialRadioButton_buttonTint));
        }

        useMaterialThemeColors = a.getBoolean(com.ixtenix.hank2.R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

        // The TypedArray is recycled once both values are read and must not be used afterward.
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built on first use and reused for the lifetime of the view.
        if (materialTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, com.ixtenix.hank2.R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, com.ixtenix.hank2.R.attr.colorSurface);

            int[][] states = STATE_COLORS;
            int[] colors = new int[states.length];
            // Each color is the state color layered over the surface color at an alpha: checked
            // and enabled at full strength, unchecked and enabled at 0.54, and both disabled
            // states at 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            materialTintList = new ColorStateList(states, colors);
        }
        return materialTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off removes any button tint, including one set from the buttonTint
            // attribute.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
