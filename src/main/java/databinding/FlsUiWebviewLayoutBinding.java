/*
 * Binds the web view layout: a FrameLayout root holding the WebView and its close ImageView.
 * inflate builds fls_ui_webview_layout and passes the root to bind. bind finds both children by
 * id, casts the root and returns the binding, or throws naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtenix.hank2.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FlsUiWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webviewItem;

  @NonNull
  public final ImageView webviewButtonClose;

  private FlsUiWebviewLayoutBinding(@NonNull FrameLayout rootView, @NonNull WebView webviewItem, @NonNull ImageView webviewButtonClose) {
    this.rootView = rootView;
    this.webviewItem = webviewItem;
    this.webviewButtonClose = webviewButtonClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlsUiWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlsUiWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout parameters here; when attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fls_ui_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlsUiWebviewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // webviewItem is searched first, so if both children are absent the error names webviewItem; a
    // missing close button alone names webviewButtonClose.
    missingId: {
      id = R.id.webviewItem;
      WebView webviewItem = ViewBindings.findChildViewById(rootView, id);
      if (webviewItem == null) {
        break missingId;
      }

      id = R.id.webviewButtonClose;
      ImageView webviewButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (webviewButtonClose == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new FlsUiWebviewLayoutBinding((FrameLayout) rootView, webviewItem, webviewButtonClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
