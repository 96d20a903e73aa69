/*
 * Two shared Consumer instances picked by an int type: type 0 clears the g field of a b_2, and any
 * other type calls onContentLoaded on a VastElementPresenter.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.b_2;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ContentConsumer implements Consumer {
    public static final ContentConsumer CLEAR_PLAYER_VIEW;
    public static final ContentConsumer CONTENT_LOADED;
    public final int type;

    static {
        CLEAR_PLAYER_VIEW = new ContentConsumer(0);
        CONTENT_LOADED = new ContentConsumer(1);
    }

    public ContentConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        switch(this.type){
            case 0:
                ((b_2)o).g.clear();
                return;
            // Any type other than 0 lands here, so a new type value needs its own case above this
            // default.
            default:
                ((VastElementPresenter)o).onContentLoaded();
        }
    }
}
