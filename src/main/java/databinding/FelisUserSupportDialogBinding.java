/*
 * Binds the user support dialog layout, a LinearLayout root with a cancel and a confirm button, to
 * typed fields. inflate builds the view from the layout and hands it to bind. bind looks up both
 * buttons by id and fails at once when either is absent, so a binding never holds a null button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtenix.hank2.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FelisUserSupportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button flsUsButtonCancel;

  @NonNull
  public final Button flsUsButtonConfirm;

  private FelisUserSupportDialogBinding(@NonNull LinearLayout rootView, @NonNull Button flsUsButtonCancel, @NonNull Button flsUsButtonConfirm) {
    this.rootView = rootView;
    this.flsUsButtonCancel = flsUsButtonCancel;
    this.flsUsButtonConfirm = flsUsButtonConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FelisUserSupportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FelisUserSupportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind sees the layout's own root. With attachToParent
    // true, the parent must be non-null, since the view is added to it here by hand.
    View root = inflater.inflate(R.layout.felis_user_support_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FelisUserSupportDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing view breaks out with id still set to that view's id, which names it in the
    // exception. For example, a missing confirm button gives the resource name of
    // flsUsButtonConfirm.
    missingId: {
      id = R.id.flsUsButtonCancel;
      Button flsUsButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (flsUsButtonCancel == null) {
        break missingId;
      }

      id = R.id.flsUsButtonConfirm;
      Button flsUsButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flsUsButtonConfirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new FelisUserSupportDialogBinding((LinearLayout) rootView, flsUsButtonCancel, flsUsButtonConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
