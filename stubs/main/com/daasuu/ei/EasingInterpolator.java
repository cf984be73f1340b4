// Stands in for the EasingInterpolator library (com.daasuu.ei), which the Maven registry does not
// serve and com.sackcentury:shinebutton needs at run time.
package com.daasuu.ei;

import android.view.animation.Interpolator;

/**
 * Maps the elapsed fraction of an animation (0 to 1) to its progress along an easing curve.
 */
public class EasingInterpolator implements Interpolator {

    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float input) {
        switch (ease) {
            case QUART_OUT:
                float remaining = 1f - input;
                return 1f - remaining * remaining * remaining * remaining;
            default:
                throw new IllegalStateException("No curve for " + ease);
        }
    }
}
