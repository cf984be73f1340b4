/*
 * Static helpers that show messages. They cover app-titled alert dialogs with one or two buttons,
 * a plain short toast, a custom error toast at the top of the screen, and a popup with the same
 * layout. Every helper does nothing when the context is null. Both custom views inflate
 * toast_layout and fill its text view. The given view serves only as the inflation parent, and for
 * the popup also as the anchor.
 */
package com.jalbevio.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jalbevio.app.R;

public class DialogManager {

    /**
     * The OK button has no listener, so tapping it only closes the dialog.
     */
    public static void showDialog(Context context, int msgResId) {
        if (context != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.app_name);
            builder.setMessage(msgResId);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
    }

    public static void showDialog(Context context, String msg) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.app_name);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
    }

    public static void showErrorToast(final Context context, View view, String msg) {
        if (context != null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is used for layout parameters only, and false keeps the toast view from
            // being attached to it. The view must be a ViewGroup or null, or the cast throws.
            View toastView = li.inflate(R.layout.toast_layout, (ViewGroup) view, false);

            TextView msgText = toastView.findViewById(R.id.text);
            msgText.setText(msg);

            // Initialize a new instance of Toast
            final Toast mToast = new Toast(context);
            // Set the Toast duration
            mToast.setDuration(Toast.LENGTH_LONG);
            // Set the custom layout as Toast view
            mToast.setView(toastView);
            // Finally, show the toast on screen
            mToast.setGravity(Gravity.TOP, 0, (int) DisplayUtils.convertDpToPixel(50));
            mToast.show();

            // Re-show the toast every second for three seconds, then cancel it
            CountDownTimer toastCountDown = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                    mToast.show();
                }
                public void onFinish() {
                    mToast.cancel();
                }
            };
            mToast.show();
            toastCountDown.start();
        }
    }

    public static void showCustomPopupWindow(final Context context, View view, String msg) {
        if (context != null) {

            //Instantiate the  layout. We need to view elements
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.toast_layout, (ViewGroup) view, false);

            TextView msgText = popupView.findViewById(R.id.text);
            msgText.setText(msg);

            // The true argument makes the popup focusable, so it takes touches while shown. The
            // transparent background leaves only the layout's own drawing visible.
            final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            popupWindow.setElevation(DisplayUtils.convertDpToPixel(15));

            // Centred horizontally, 70 dp below the top. The anchor must be attached to a window,
            // because the popup is shown in that window.
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) DisplayUtils.convertDpToPixel(70));
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one. The delayed dismiss runs even if a tap already closed the
            // popup.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 3000L);
        }
    }

    /**
     * Not cancelable, so back or an outside tap does not close it. Only OK does, and that runs the
     * given listener.
     */
    public static void showDialog(Context context, String msg, final DialogInterface.OnClickListener dialogClickListener) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.app_name);
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, dialogClickListener);
            builder.show();
        }
    }

    /**
     * Every text, the title included, comes from the caller. A null listener makes its button just
     * close the dialog.
     */
    public static void showDialog(Context context, String msg, String positiveMsg, String negativeMsg, boolean cancelable, String title,
                                  final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        if (context != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);
            alertDialog.setPositiveButton(positiveMsg, positiveListener);
            alertDialog.setNegativeButton(negativeMsg, negativeListener);
            alertDialog.setCancelable(cancelable);
            alertDialog.show();
        }
    }

    /**
     * A short toast with the default system look, unlike the custom error toast.
     */
    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
