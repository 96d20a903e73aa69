/*
 * Wraps a context in the theme overlay named by the view's materialThemeOverlay attribute, then
 * reapplies the view's own theme attribute on top.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {com.ixtenix.hank2.R.attr.materialThemeOverlay};
    public static @NonNull Context wrapContext(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // A result of 0 means no overlay, and the context is then returned unchanged.
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeResId = a.getResourceId(0, 0);
        a.recycle();
        // Avoids stacking a second wrapper when the context already uses this exact overlay.
        final boolean wrapped = (context instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) context).getThemeResId() == themeResId;
        if (themeResId != 0 && !wrapped) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeResId);
            // the view's own theme attributes are read from the unwrapped context
            TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int fallBackAndroidTheme = typedArray.getResourceId(0, 0);
            int fallBackAppCompatTheme = typedArray.getResourceId(1, 0);
            typedArray.recycle();
            // android:theme wins when it is set; otherwise the second attribute is used, so 0 and
            // Y gives Y.
            int appTheme = fallBackAndroidTheme == 0 ? fallBackAppCompatTheme : fallBackAndroidTheme;
            if (appTheme != 0) {
                // Passing true as the force flag lets the view theme override overlay values for
                // the same attributes.
                wrapper.getTheme().applyStyle(appTheme, true);
            }
            return wrapper;
        }
        return context;
    }
}
