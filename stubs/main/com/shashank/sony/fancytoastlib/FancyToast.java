// Stands in for FancyToast-Android (com.shashank.sony.fancytoastlib), which the Maven registry does
// not serve.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts with a type. This stand-in shows a plain system toast with the message; the type and the
 * icon flag do not change how it looks.
 */
public class FancyToast {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static final int ERROR = 3;

    private FancyToast() {
    }

    /**
     * Returns a toast showing message for duration (LENGTH_LONG, or the short length for any other
     * value); the caller shows it.
     */
    public static Toast makeText(Context context, String message, int duration, int type,
            boolean androidIcon) {
        return Toast.makeText(context, message,
                duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
