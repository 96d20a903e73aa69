/*
 * Binds the permission dialog: an icon, a text line and the positive and cancel buttons under a
 * LinearLayout root. inflate builds the fls_permission_dialog layout and hands the root to bind.
 * bind looks up the four children in order and either builds the binding or throws a
 * NullPointerException naming the first missing id. The fields are final and set once, so the
 * binding stays tied to the views it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtenix.hank2.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final Button btnCancel;

  private PermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull TextView tvText, @NonNull Button btnPositive, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvText = tvText;
    this.btnPositive = btnPositive;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated without attaching; with attachToParent true it is added to
    // parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fls_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every search and only read after a break, so it always holds the id
    // of the view that was not found.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the root must be a LinearLayout or this cast
      // throws.
      return new PermissionDialogBinding((LinearLayout) rootView, imgIcon, tvText, btnPositive, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
