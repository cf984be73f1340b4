/*
 * Fragment helpers that show alert dialogs and styled toasts, control the soft keyboard, check
 * whether an intent can be handled, pass fragment navigation up to the host activity, log, and
 * open URLs in a Custom Tab. The dialog, toast, intent and navigation helpers quietly do nothing
 * (or return false) when the fragment has no context or activity. openCustomTab is different: it
 * calls requireContext, which throws when the fragment is detached. The keyboard helpers hard-cast
 * the host activity, so they expect an AppCompatActivity.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.TransactionType
import com.jalbevio.app.utils.DisplayUtils

/**
 * A null message or a detached fragment shows nothing. Otherwise the dialog uses the app name as
 * its title and has an OK button with no listener, which only dismisses it.
 */
fun Fragment.showDialog(message: String?) {
    message?.let {
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.app_name)
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
        }
    }
}

/**
 * The dialog is not cancelable, so back presses and outside touches are ignored. The only way out
 * is OK, which calls listener.
 */
fun Fragment.showDialog(msg: String, listener: DialogInterface.OnClickListener) {
    context?.let {
        val builder = AlertDialog.Builder(it)
        builder.setTitle(R.string.app_name)
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.ok, listener)
        builder.show()
    }
}

/**
 * This is the fully configurable variant. A null listener leaves its button as a plain dismiss.
 */
fun Fragment.showDialog(
    msg: String,
    positiveBtn: String,
    negativeBtn: String,
    cancelable: Boolean,
    title: String,
    positiveListener: DialogInterface.OnClickListener?,
    negativeListener: DialogInterface.OnClickListener?
) {
    context?.let {
        val builder = AlertDialog.Builder(it)
        builder.setTitle(title)
        builder.setMessage(msg)

        builder.setPositiveButton(positiveBtn, positiveListener)
        builder.setNegativeButton(negativeBtn, negativeListener)

        builder.setCancelable(cancelable)
        builder.show()
    }
}

fun Fragment.showInfoCustomToast(message: String?, rootView: ViewGroup) {
    this.showCustomToast(message, false, rootView)
}

fun Fragment.showErrorCustomToast(message: String?, rootView: ViewGroup) {
    this.showCustomToast(message, true, rootView)
}

/**
 * This inflates custom_toast_layout and sets it as the Toast's custom view. Info and error toasts
 * differ only in the background drawable behind the text.
 */
private fun Fragment.showCustomToast(message: String?, isError: Boolean, rootView: ViewGroup) {
    val ctx = context
    message?.let { msg ->
        ctx?.let { c ->
            val inflater = c.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // With attachToRoot false, rootView only supplies layout params. The view belongs to
            // the Toast and is never added to rootView.
            val view = inflater.inflate(R.layout.custom_toast_layout, rootView, false)
            val layout = view.findViewById<TextView>(R.id.toast_text)
            layout.text = msg
            if (isError) {
                layout.setBackgroundResource(R.drawable.bg_red_r50)
            } else {
                layout.setBackgroundResource(R.drawable.bg_primary_r50)
            }
            val toast = Toast(this.context)
            toast.duration = Toast.LENGTH_LONG
            toast.view = view

            val verticalOffset =
                (DisplayUtils.convertDpToPixel(50f)).toInt() //define your required padding

            // The toast is pinned to the top edge, stretched across the width, and pushed down by
            // the 50 dp offset.
            toast.setGravity(
                Gravity.TOP or Gravity.FILL_HORIZONTAL,
                0,
                verticalOffset
            ) //positioning toast

            toast.show()
        }
    }
}

/*
* hideSoftKeyboard
* */
fun Fragment.hideKeyboard() {
    // The cast throws ClassCastException if the host is not an AppCompatActivity. The work is
    // delegated to the activity's own hideKeyboard.
    activity?.let {
        (it as AppCompatActivity).hideKeyboard()
    }
}

fun Fragment.showKeyboard() {
    activity?.let {
        (it as AppCompatActivity).showKeyboard()
    }
}

/**
 * This returns true when some activity can resolve the intent. It also returns false when the
 * fragment is detached, because the safe-call chain yields null. Checking first keeps
 * startActivity from throwing ActivityNotFoundException.
 */
fun Fragment.isIntentFound(intent: Intent): Boolean {
    val resolveInfo =
        activity?.packageManager?.resolveActivity(intent, 0)
    return resolveInfo != null
}

/**
 * The safe cast means nothing happens when the host is not an AppCompatActivity. containerResId
 * follows a defaulted parameter, so callers must pass it by name or pass firstNavigateToFragment
 * too.
 */
fun Fragment.navigateToFragment(
    fragment: Fragment,
    firstNavigateToFragment: Boolean = false,
    @IdRes containerResId: Int,
    transactionType: TransactionType = TransactionType.REPLACE
) {
    (activity as? AppCompatActivity)?.let {
        it.navigateToFragment(fragment, firstNavigateToFragment, containerResId, transactionType)
    }
}

/**
 * The tag is the runtime class's simple name, so each subclass logs under its own name.
 */
fun Fragment.log(message: String) = Log.i(this::class.java.simpleName, message)

/**
 * Custom tab is like in-app browser
 */
fun Fragment.openCustomTab(url: String) {
    // The toolbar is tinted with colorPrimary. requireContext throws IllegalStateException if the
    // fragment is not attached.
    val builder = CustomTabsIntent.Builder()
    builder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
    val customTabsIntent = builder.build()
    customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
}

/**
 * This matches the fragment version, but uses the activity itself as the context.
 */
fun Activity.openCustomTab(url: String) {
    val builder = CustomTabsIntent.Builder()
    builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
    val customTabsIntent = builder.build()
    customTabsIntent.launchUrl(this, Uri.parse(url))
}
