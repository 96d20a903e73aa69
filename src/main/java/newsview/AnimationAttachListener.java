package newsview;

import android.animation.Animator;
import android.view.View;

/**
 * Runs an animation only while its view is attached to the window.
 */
public class AnimationAttachListener implements View.OnAttachStateChangeListener {
    public final Animator animation;

    public AnimationAttachListener(Animator animation) {
        this.animation = animation;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        animation.start();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        animation.cancel();
    }
}
