/*
 * Serves four unrelated targets through one Consumer type, with the variant deciding both how the
 * stored target is cast and what the accepted value means. Variants 0 and 1 set a String on a
 * VastTree or Verification builder. Variant 2 hands a LinkedList to VastEventTrackerCreator.a
 * along with a Tracking. The rest pass a VastElementPresenter to VastElementView.e.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import java.util.LinkedList;

public final class VastBuilderConsumer implements Consumer {
    public final int variant;
    // type depends on variant: VastTree.Builder, Verification.Builder, Tracking or VastElementView
    public final Object target;

    public VastBuilderConsumer(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                ((VastTree.Builder) this.target).setVersion((String) obj);
                return;
            case 1:
                ((Verification.Builder) this.target).setVendor((String) obj);
                return;
            case 2:
                // This needs a LinkedList specifically; any other List implementation fails the
                // cast.
                VastEventTrackerCreator.a((Tracking) this.target, (LinkedList) obj);
                return;
            default:
                VastElementView.e((VastElementView) this.target, (VastElementPresenter) obj);
                return;
        }
    }
}
