/*
 * Interpolates between two Float values with the held FloatEvaluator, then returns 0 for any
 * result under 0.1, including negative ones. For example, from 0 to 1 at fraction 0.05 the result
 * 0.05 becomes 0.
 */
package app.fab.anim;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public class ClampedFloatEvaluator implements TypeEvaluator {

    public FloatEvaluator evaluator = new FloatEvaluator();

    public ClampedFloatEvaluator(FloatingActionButtonImpl fab) {}

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float result = (float) evaluator.evaluate(fraction, (Float) startValue, (Float) endValue);
        // Values below 0.1 snap to zero
        return (result < 0.1f) ? 0f : result;
    }
}
