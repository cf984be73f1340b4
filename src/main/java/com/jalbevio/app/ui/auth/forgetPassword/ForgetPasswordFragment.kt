/*
 * Screen for requesting a password reset by email. The reset button hides the keyboard and passes
 * the typed email to a presenter. The presenter holds this view only through a weak reference and
 * calls back with a validation error or a success. It can also ask the view to toggle the loading
 * state. When the fragment stops, the presenter's pending requests are cleared.
 */
package com.jalbevio.app.ui.auth.forgetPassword

import android.os.Bundle
import android.view.View
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.utils.extensionFunctions.getContent
import com.jalbevio.app.utils.extensionFunctions.hideKeyboard
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import kotlinx.android.synthetic.main.fragment_forget_password.*
import java.lang.ref.WeakReference

class ForgetPasswordFragment : BaseFragment(), ForgetPasswordContract.View {

    /**
     * Created lazily on first use; the weak reference lets the fragment be released while a
     * request is still pending.
     */
    private val presenter by lazy { ForgetPasswordPresenter(WeakReference(this)) }

    override fun getLayoutResId(): Int = R.layout.fragment_forget_password

    // Setup views
    private fun setUpViews() {
        back_btn.setOnClickListener {
            activity?.onBackPressed()
        }
        rest_password_btn.setOnClickListener {
            hideKeyboard()
            presenter.requestPasswordReset(email_input.getContent())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    override fun onStopFragment() {
        presenter.unsubscribe()
    }

    override fun onInvalidInput(emailError: String?) {
        // Also receives null after a valid attempt, which clears an error left from an earlier
        // invalid one.
        email_input.error = emailError
    }

    override fun onResetSuccess() {
        showInfoCustomToast(getString(R.string.reset_pass_success_msg))
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {
        loading_indicator.makeVisible()
        // The label is blanked so the indicator shows in its place, and disabling blocks repeat
        // requests until hideLoadingIndicator restores both.
        rest_password_btn.text = ""
        rest_password_btn.isEnabled = false
    }

    override fun hideLoadingIndicator() {
        loading_indicator.makeGone()
        rest_password_btn.text = getString(R.string.rest_password)
        rest_password_btn.isEnabled = true
    }
}
