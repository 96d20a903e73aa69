/*
 * View binding for a loading screen that holds its root constraint layout and an image view;
 * getRoot returns the constraint layout as the screen's top-level view for whoever attaches it.
 */
package loadingscreen.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtenix.felis.loadingscreen.core.ui.ProgressBarMaskView;

import androidx.viewbinding.ViewBinding;

public final class LoadingScreenBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;

    public LoadingScreenBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ProgressBarMaskView progressBarMaskView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
