/*
 * Click listener that passes the clicked View, with its stored target and item, to a static
 * method. Kind 0 casts them to i7_2 and w6_2, and any other kind to g_2 and MenuAction. A wrong
 * type fails only on click.
 */
package app.dispatch2;

import android.view.View;

import com.inmobi.media.i7_2;
import com.inmobi.media.w6_2;
import com.my.target.common.menu.MenuAction;
import com.my.target.g_2;

/**
 * {@code View.OnClickListener}s forwarding to SDK click methods, variant keyed
 * on the kind.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ClickHandler(Object t, Object i, int k) {
        kind = k;
        target = t;
        item = i;
    }

    @Override public final void onClick(View v) {
        switch (kind) {
            case 0:
                i7_2.a((i7_2) target, (w6_2) item, v);
                return;
            default:
                g_2.a((g_2) target, (MenuAction) item, v);
        }
    }
}
