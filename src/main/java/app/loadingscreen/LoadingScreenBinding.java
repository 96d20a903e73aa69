/*
 * Hand-written view binding for the loading screen layout. inflate builds the layout and passes it
 * to bind, which looks up the background, title and progress bar by id. A missing view ends the
 * lookup with an exception that names it, so a binding is only ever made once all three views
 * exist.
 */
package app.loadingscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtenix.hank2.R;

import com.ixtenix.felis.loadingscreen.core.ui.OutlineTextView;
import com.ixtenix.felis.loadingscreen.core.ui.ProgressBarView;

/**
 * View binding for a loading screen layout; holds the root and the two child views callers update.
 */
public final class LoadingScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final OutlineTextView titleView;

    @NonNull
    public final ProgressBarView progressBar;

    /**
     * The background image is accepted but not kept, so callers can reach only the title and
     * progress bar.
     */
    public LoadingScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
                                 @NonNull OutlineTextView titleView, @NonNull ProgressBarView progressBar) {
        this.rootView = rootView;
        // Same object as rootView, exposed under a second name for callers.
        this.rootLayout = rootView;
        this.titleView = titleView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is built without attaching and without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflates with attach false, then adds the view by hand when asked; attachToParent true
        // requires a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.loading_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingScreenBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id holding the id that failed, so the
        // code after the block can name it.
        missingId: {
            id = R.id.background;
            // findChildViewById searches the root's descendants, not only its direct children.
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }
            id = R.id.titleView;
            OutlineTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new LoadingScreenBinding((ConstraintLayout) rootView, background, titleView, progressBar);
        }
        // getResourceName gives the full package:type/name form; for example, a missing title
        // yields "Missing required view with ID: <package>:id/titleView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
