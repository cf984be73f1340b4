// Stands in for the synthetic view accessors that kotlin-android-extensions generated from this layout.
package kotlinx.android.synthetic.main.fragment_forget_password

import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.jalbevio.app.R

/**
 * No view throws here; kotlin-android-extensions gives null and caches lookups.
 */
val Fragment.back_btn: ImageButton get() = requireView().findViewById(R.id.back_btn)
val Fragment.rest_password_btn: MaterialButton get() = requireView().findViewById(R.id.rest_password_btn)
val Fragment.email_input: EditText get() = requireView().findViewById(R.id.email_input)
val Fragment.loading_indicator: ProgressBar get() = requireView().findViewById(R.id.loading_indicator)
