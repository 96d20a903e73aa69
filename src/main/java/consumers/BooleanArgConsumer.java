/*
 * Binds a boolean to one of three fixed calls so the pair can travel as a single-argument
 * Consumer; accept casts its target to the type the selector needs, then passes the stored flag
 * along or branches on it.
 */
package consumers;

import android.view.View;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BooleanArgConsumer implements Consumer {

    public final int selector;
    public final boolean flag;

    public BooleanArgConsumer(final boolean flag, final int selector) {
        this.selector = selector;
        this.flag = flag;
    }

    @Override
    public final void accept(Object target) {
        switch (this.selector) {
            case 0: {
                SmaatoSdkBrowserActivity.f(flag, (View) target);
                break;
            }
            case 1: {
                SmaatoSdkBrowserActivity.d(flag, (View) target);
                break;
            }
            // Every selector but 0 and 1 ends here: true calls a() on the listener, false calls
            // c().
            default: {
                final boolean b = this.flag;
                final com.smaato.sdk.video.vast.vastplayer.b_2.a_2 listener =
                        (com.smaato.sdk.video.vast.vastplayer.b_2.a_2) target;
                if (b) {
                    listener.a();
                } else {
                    listener.c();
                }
                break;
            }
        }
    }
}
