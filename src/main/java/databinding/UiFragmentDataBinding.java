/*
 * Binds a data screen whose FrameLayout root holds a content container, a progress bar and an
 * error text view. inflate builds ui_fragment_data and calls bind. bind finds the three children
 * by id in that order and either returns a binding holding them or throws naming the first missing
 * one. Callers reach the views through the public fields rather than searching the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtenix.hank2.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class UiFragmentDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView errorView;

  private UiFragmentDataBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer, @NonNull ProgressBar loadingView, @NonNull TextView errorView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.loadingView = loadingView;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFragmentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the addView below does so only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.ui_fragment_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFragmentDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, a layout with contentContainer and loadingView but no errorView gets through
    // two lookups and breaks with id set to R.id.errorView.
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new UiFragmentDataBinding((FrameLayout) rootView, contentContainer, loadingView, errorView);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
