// Stands in for the EasingInterpolator library (com.daasuu.ei), which the Maven registry does not
// serve and com.sackcentury:shinebutton needs at run time.
package com.daasuu.ei;

/**
 * The easing curves an EasingInterpolator can follow (shinebutton uses QUART_OUT only).
 */
public enum Ease {
    /** Quartic ease-out: fast at first, slowing to a stop, 1 - (1 - t)^4. */
    QUART_OUT
}
