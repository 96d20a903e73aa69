/*
 * Drives the depth of s through its elevation and translationZ properties. j installs a
 * StateListAnimator on s: state set y animates to pressedZ, and z, A and B animate to
 * hoveredFocusedZ. C runs a timed sequence that brings translationZ back to 0, and D sets both
 * values to 0. c reads the current elevation of s. The r, i, n and g overrides do nothing.
 */
package app.fab.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;
import java.util.List;

public class LollipopFabImpl extends FloatingActionButtonImpl {

    public LollipopFabImpl(FloatingActionButton view, com.google.android.material.shadow.ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public float c() {
        return s.getElevation();
    }

    @Override
    public void h() {
        s();
        throw null;
    }

    @Override
    public void r() {
    }

    @Override
    public void i(int[] stateSet) {
        // no-op
    }

    @Override
    public void j(float elevation, float hoveredFocusedZ, float pressedZ) {
        // StateListAnimator runs the animator of the first added state set that matches the view's
        // state, so y is tried before z, A, B, C and D. Reordering these calls changes which
        // animation wins when several sets match.
        StateListAnimator stateListAnimator = new StateListAnimator();

        stateListAnimator.addState(
                FloatingActionButtonImpl.y,
                createElevationAnimator(elevation, pressedZ));
        stateListAnimator.addState(
                FloatingActionButtonImpl.z, createElevationAnimator(elevation, hoveredFocusedZ));
        stateListAnimator.addState(
                FloatingActionButtonImpl.A, createElevationAnimator(elevation, hoveredFocusedZ));
        stateListAnimator.addState(
                FloatingActionButtonImpl.B, createElevationAnimator(elevation, hoveredFocusedZ));

        AnimatorSet set = new AnimatorSet();
        List<Animator> animations = new ArrayList<>();
        animations.add(
                ObjectAnimator.ofFloat(s, "elevation", (float) (elevation)).setDuration(0));

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // Up to N, translationZ is first animated from its current value
            animations.add(
                    ObjectAnimator.ofFloat(s, View.TRANSLATION_Z, s.getTranslationZ())
                            .setDuration(100));
        }

        // Animate translationZ to 0
        animations.add(
                ObjectAnimator.ofFloat(s, View.TRANSLATION_Z, 0f).setDuration(100));

        // Played in sequence, the elevation jump finishes before any translationZ change. The set
        // lasts 100 ms, or 200 ms when SDK_INT is N or lower and the extra step is present.
        set.playSequentially(animations.toArray(new Animator[0]));
        set.setInterpolator(FloatingActionButtonImpl.x);

        stateListAnimator.addState(FloatingActionButtonImpl.C, set);
        stateListAnimator.addState(FloatingActionButtonImpl.D, createElevationAnimator(0f, 0f));

        s.setStateListAnimator(stateListAnimator);
        if (o()) {
            s();
            throw null;
        }
    }

    @Override
    public void n(@Nullable ColorStateList rippleColor) {
    }

    @Override
    public boolean o() {
        // The cast requires t to be a FloatingActionButton.b_2. The result is true when the k flag
        // reached through t is set or q() returns false.
        return ((FloatingActionButton.b_2) t).this$0.k || !q();
    }

    @Override
    public void g() {
    }

    @Override
    public void d(@NonNull Rect padding) {
        // Uses the same tests as o. With k set, the superclass computes the padding. With q()
        // false, all four sides get one value derived from getSizeDimension. Otherwise padding is
        // zero.
        if (((FloatingActionButton.b_2) t).this$0.k) {
            super.d(padding);
        } else if (!q()) {
            int minPadding = (0 - s.getSizeDimension()) / 2;
            padding.set(minPadding, minPadding, minPadding, minPadding);
        } else {
            padding.set(0, 0, 0, 0);
        }
    }

    @NonNull
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(s, (String) "elevation", (float) (elevation)).setDuration(0))
                .with(
                        ObjectAnimator.ofFloat(
                                s, View.TRANSLATION_Z, translationZ)
                                .setDuration(100));
        set.setInterpolator(FloatingActionButtonImpl.x);
        return set;
    }
}
