/*
 * Handles a dialog button press the same way for every button: it clears the owning video view's
 * finished flag and then closes the view.
 */
package video.renderer;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final VideoRendererView owner;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        VideoRendererView player = this.owner;
        player.finished = false;
        player.close();
    }

    public DialogClickListener(VideoRendererView player) {
        this.owner = player;
    }

}
