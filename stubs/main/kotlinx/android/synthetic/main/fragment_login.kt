// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.fragment_login

import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.facebook.login.widget.LoginButton
import com.google.android.material.button.MaterialButton
import com.jalbevio.app.R

/**
 * Each read calls requireView and throws IllegalStateException while the fragment has no view,
 * searching afresh every time; kotlin-android-extensions returns null then and caches lookups.
 */
val Fragment.nav_to_sign_up_btn: MaterialButton get() = requireView().findViewById(R.id.nav_to_sign_up_btn)
val Fragment.skip_btn: MaterialButton get() = requireView().findViewById(R.id.skip_btn)
val Fragment.sign_in_btn: MaterialButton get() = requireView().findViewById(R.id.sign_in_btn)
val Fragment.login_with_fb_btn: MaterialButton get() = requireView().findViewById(R.id.login_with_fb_btn)
val Fragment.login_with_google_btn: MaterialButton get() = requireView().findViewById(R.id.login_with_google_btn)
val Fragment.forgot_password_btn: MaterialButton get() = requireView().findViewById(R.id.forgot_password_btn)
val Fragment.password_input: EditText get() = requireView().findViewById(R.id.password_input)
val Fragment.email_input: EditText get() = requireView().findViewById(R.id.email_input)
val Fragment.fb_login_button: LoginButton get() = requireView().findViewById(R.id.fb_login_button)
val Fragment.loading_indicator: ProgressBar get() = requireView().findViewById(R.id.loading_indicator)
val Fragment.fb_loading_indicator: ProgressBar get() = requireView().findViewById(R.id.fb_loading_indicator)
