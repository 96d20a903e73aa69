/*
 * Holds typed references to a RelativeLayout root and two buttons. The constructor only stores the
 * views it is given and does no lookup, so callers must pass views that are already inflated.
 */
package app.layout;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonsLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final AppCompatButton firstButton;
    @NonNull
    public final AppCompatButton secondButton;

    public ButtonsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton) {
        this.root = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Satisfies the ViewBinding contract by returning the stored RelativeLayout.
        return root;
    }
}
