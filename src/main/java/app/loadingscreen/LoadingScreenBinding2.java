package app.loadingscreen;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtenix.felis.loadingscreen.core.ui.OutlineTextView;
import com.ixtenix.felis.loadingscreen.core.ui.ProgressBarView;

/**
 * View binding for a loading screen layout; holds the root and the two child views callers update.
 */
public final class LoadingScreenBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final OutlineTextView titleView;

    @NonNull
    public final ProgressBarView progressBar;

    /**
     * The background image is accepted but not kept, so callers can reach only the title and
     * progress bar.
     */
    public LoadingScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
                                 @NonNull OutlineTextView titleView, @NonNull ProgressBarView progressBar) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
