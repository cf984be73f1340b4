package com.jalbevio.app

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Taps and typing on the screens of the sign-in and follow tests, shared by AuthTest and FollowTest.

fun AppCompatActivity.shown(container: Int): Fragment = supportFragmentManager.findFragmentById(container)!!

fun Fragment.click(id: Int) {
    requireView().findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

/** The text of the app's last custom toast. */
fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()
