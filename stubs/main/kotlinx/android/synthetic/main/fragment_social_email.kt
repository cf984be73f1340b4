// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.fragment_social_email

import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.jalbevio.app.R

val Fragment.complete_social_login_btn: MaterialButton get() = requireView().findViewById(R.id.complete_social_login_btn)
val Fragment.email_input: EditText get() = requireView().findViewById(R.id.email_input)
val Fragment.loading_indicator: ProgressBar get() = requireView().findViewById(R.id.loading_indicator)
