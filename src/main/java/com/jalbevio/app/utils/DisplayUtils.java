/*
 * Static helpers for screen units, the soft keyboard, relative post times and window colours. Both
 * unit converters read the system Resources' display metrics rather than an activity's.
 */
package com.jalbevio.app.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalbevio.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayUtils {

    public static float convertPixelsToDp(float px) {
        Resources resources = Resources.getSystem();
        // Divides by densityDpi / 160 and rounds to a whole dp. For 300 px at 480 dpi: 480 / 160 =
        // 3, and 300 / 3 = 100 dp.
        return Math.round(px / ((float) resources.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static float convertDpToPixel(float dp) {
        Resources resources = Resources.getSystem();
        // Multiplies by the display density without rounding; 50 dp at density 2.0 gives 100.0 px,
        // which callers cast to int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static void hideKeyboard(Activity act) {
        if (act != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View focusedView = act.getCurrentFocus();
            // With nothing focused, a new view that is not attached stands in, so the call still
            // gets a view to read a window token from.
            if (focusedView == null) {
                focusedView = new View(act);
            }
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Returns an empty string when the text does not parse. Otherwise it returns a phrase such as
     * "5 minutes ago", measured from now.
     */
    public static String calculateDateDurationText(String postCreatedDate, SimpleDateFormat simpleDateFormat) {
        Date d;
        long duration;
        try {
            d = simpleDateFormat.parse(postCreatedDate);
            duration = d.getTime();
        } catch (ParseException e) {
            return "";
        }

        return DateUtils.getRelativeTimeSpanString(duration).toString();
    }

    public static void changeStatusBarColor(AppCompatActivity activity) {
        //change the color of status bar
        Window window = activity.getWindow();
        Drawable background = ContextCompat.getDrawable(activity, R.drawable.green_gradient);

        // This flag lets the window draw behind the system bars, which the status and navigation
        // bar colours need. The green gradient background then shows through the transparent
        // status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.black));
        window.setBackgroundDrawable(background);
    }

}
