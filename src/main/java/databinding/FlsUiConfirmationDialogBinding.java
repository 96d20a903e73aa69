/*
 * Holds typed references to the confirmation dialog's title, message, button row, negative and
 * positive buttons and the space between them. inflate builds the fls_ui_confirmation_dialog
 * layout, optionally adds it to a parent and passes it to bind. bind looks each child up by id and
 * returns a binding only when all six are present. The views are found once, so callers read the
 * public fields instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtenix.hank2.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FlsUiConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Space buttonSpace;

  @NonNull
  public final Button btnPositive;

  private FlsUiConfirmationDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull LinearLayout buttonsContainer, @NonNull Button btnNegative, @NonNull Space buttonSpace, @NonNull Button btnPositive) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.buttonsContainer = buttonsContainer;
    this.btnNegative = btnNegative;
    this.buttonSpace = buttonSpace;
    this.btnPositive = btnPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlsUiConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlsUiConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind sees the layout's own root; attaching happens
    // afterwards, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fls_ui_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlsUiConfirmationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id before searching, so when a view is absent the break leaves id
    // naming that view. The lookups run in the order shown and the first missing one wins.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.buttonSpace;
      Space buttonSpace = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpace == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with a
      // ClassCastException even when all children were found.
      return new FlsUiConfirmationDialogBinding((LinearLayout) rootView, tvTitle, tvMessage, buttonsContainer, btnNegative, buttonSpace, btnPositive);
    }
    // For example, a missing tvMessage turns into a NullPointerException whose message ends with
    // the full resource name of R.id.tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
