/*
 * Adds AppCompatActivity helpers for alert dialogs, toasts, the soft keyboard, fragment
 * navigation, window and status bar flags, and opening URLs in a Custom Tab. Each helper works on
 * the receiving activity's window or fragment manager and keeps no state between calls.
 * navigateToFragment uses isFragmentVisible, keyed by the fragment's simple class name, to skip a
 * transaction when that fragment is already resumed.
 */
package com.jalbevio.app.utils.extensionFunctions

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jalbevio.app.R
import com.jalbevio.app.data.models.domain.TransactionType

/**
 * A null message shows nothing; the dialog stays cancelable and OK only dismisses it.
 */
fun AppCompatActivity.showDialog(message: String?) {
    if (message == null) return

    with(AlertDialog.Builder(this)) {
        setTitle(R.string.app_name)
        setMessage(message)
        setPositiveButton(android.R.string.ok, null)
        show()
    }
}

/**
 * Not cancelable, so the dialog closes only through OK, which calls listener.
 */
fun AppCompatActivity.showDialog(msg: String, listener: DialogInterface.OnClickListener) {
    with(AlertDialog.Builder(this)) {
        setTitle(R.string.app_name)
        setMessage(msg)
        setCancelable(false)
        setPositiveButton(android.R.string.ok, listener)
        show()
    }
}

/**
 * Null listeners make their button simply dismiss the dialog.
 */
fun AppCompatActivity.showDialog(
    msg: String,
    positiveBtn: String,
    negativeBtn: String,
    cancelable: Boolean,
    title: String,
    positiveListener: DialogInterface.OnClickListener?,
    negativeListener: DialogInterface.OnClickListener?
) {
    with(AlertDialog.Builder(this)) {
        setTitle(title)
        setMessage(msg)
        setPositiveButton(positiveBtn, positiveListener)
        setNegativeButton(negativeBtn, negativeListener)
        setCancelable(cancelable)
        show()
    }
}


/*
* Toast
* */
fun AppCompatActivity.showToast(message: String?) {
    if (message == null) return
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/*
* Hide soft keyboard
* */
fun AppCompatActivity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    imm?.hideSoftInputFromWindow(view!!.windowToken, 0)
}

fun AppCompatActivity.showKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    //Find the currently focused view to show the keyboard for.
    var view = currentFocus
    //If no view currently has focus, create a new one to pass instead
    if (view == null) {
        view = View(this)
    }
    imm?.showSoftInput(view, 0)
}

fun AppCompatActivity.navigateToFragment(
    fragment: Fragment,
    firstNavigateToFragment: Boolean,
    containerResId: Int,
    transactionType: TransactionType = TransactionType.REPLACE
) {

    // The simple class name is both tag and back-stack name, so another instance of a class is
    // skipped while one is resumed.
    val fragmentTag = fragment::class.java.simpleName

    if (!isFragmentVisible(fragmentTag)) {

        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        fragmentTransaction.apply {

            // Fade in and out for enter and exit, and again for pop enter and pop exit.
            setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )

            when (transactionType) {
                TransactionType.ADD -> add(containerResId, fragment, fragmentTag)
                TransactionType.REPLACE -> replace(containerResId, fragment, fragmentTag)
            }
            // The first fragment stays off the back stack, so back leaves the activity rather than
            // popping to an empty container.
            if (!firstNavigateToFragment)
                addToBackStack(fragmentTag)

            commit()

        }
    }
}

fun AppCompatActivity.isFragmentVisible(name: String): Boolean {
    // True only when a fragment with this tag exists and is resumed; an added but paused fragment
    // counts as not visible.
    supportFragmentManager.findFragmentByTag(name)?.let {
        return it.isResumed
    }
    return false
}

/**
 * setTheme affects only views inflated afterwards, so call this before setContentView;
 * FLAG_LAYOUT_NO_LIMITS lets content extend under the status bar.
 */
fun AppCompatActivity.enableTransparentStatusBar() {
    setTheme(R.style.AppTheme_TranslucentStatusBar)

    window.setFlags(
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    )
}

/**
 * Restores AppTheme and clears the flag set by enableTransparentStatusBar.
 */
fun AppCompatActivity.disableTransparentStatusBar() {
    setTheme(R.style.AppTheme)

    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

}

fun AppCompatActivity.enableFullScreen() {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
}

fun AppCompatActivity.disableFullScreen() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun AppCompatActivity.statusBarColorToSolid(colorResId: Int) {
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the bar colors apply; the transparent status color is
    // replaced by colorResId below.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent))
    window.navigationBarColor = ContextCompat.getColor(this, android.R.color.black)
    window.setStatusBarColor(ContextCompat.getColor(this, colorResId))

    val view = window.decorView
    // Setting SYSTEM_UI_FLAG_VISIBLE replaces all system UI flags, clearing a light status bar set
    // by statusBarColorToSolidWhite.
    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
}

fun AppCompatActivity.statusBarColorToSolidWhite() {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent))
    window.navigationBarColor = ContextCompat.getColor(this, android.R.color.black)
    window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.white))

    val view = window.decorView
    // A light status bar gives dark icons on white; below API 23 the default icons remain.
    if (Build.VERSION.SDK_INT >= 23) {
        //noinspection AndroidLintNewApi
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}

fun AppCompatActivity.openWebPage(url: String) {
    val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
    // The Custom Tab toolbar uses colorPrimary.
    builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
    val customTabsIntent: CustomTabsIntent = builder.build()
    customTabsIntent.launchUrl(this, Uri.parse(url))
}
