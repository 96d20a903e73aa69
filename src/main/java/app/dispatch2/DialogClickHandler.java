package app.dispatch2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import video.renderer.VideoRendererView;

/** Dialog button handlers, variant keyed on the kind. */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Kind 0 expects a JsResult target, and any other kind a VideoRendererView.
     */
    public DialogClickHandler(Object t, int k) {
        kind = k;
        target = t;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // The web view's JavaScript dialog is answered with its positive button.
                ((JsResult) target).confirm();
                return;
            default:
                VideoRendererView v = (VideoRendererView) target;
                // The finished flag is cleared before onResume so the resumed view does not treat
                // playback as already done.
                v.finished = false;
                v.onResume();
        }
    }
}
