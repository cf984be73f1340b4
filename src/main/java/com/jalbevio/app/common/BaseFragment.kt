package com.jalbevio.app.common

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.firebase.iid.FirebaseInstanceId
import com.jalbevio.app.R
import com.jalbevio.app.utils.extensionFunctions.showErrorCustomToast
import com.jalbevio.app.utils.extensionFunctions.showInfoCustomToast

/**
 * @BaseFragment is a parent fragment class for all fragments in the app.
 * |> Main purpose for using BaseFragment is to handle common view communications like showing toasts,
 * connection indicators for connectivity status and handling and translating backend errors.
 */

abstract class BaseFragment : Fragment(), BaseView {

    /**
     * Known backend keys are replaced with localized strings. Any other message, including null,
     * is passed through as is. Nothing is shown unless the fragment has a view whose root is a
     * ViewGroup.
     */
    override fun showErrorCustomToast(message: String?) {
        // Assigning custom message to several cases of error handling,
        // Backend errors like { NOT_FOUND_ERROR } shouldn't be displayed to user
        var finalErrorMessage = message
        message?.apply {
            when (this) {
                "NOT_AUTHORIZED_KEY" -> {
                    finalErrorMessage = getString(R.string.not_authorized_action)
                }
                "WRONG_CREDENTIALS" -> {
                    finalErrorMessage = getString(R.string.wrong_email_or_password)
                }
                "NOT_FOUND_ERROR" -> {
                    finalErrorMessage = getString(R.string.something_went_wrong)
                }
                "CONNECTION_TIMED_OUT_ERROR" -> {
                    finalErrorMessage = getString(R.string.connection_timed_out)
                }
                "GENERIC_SERVER_ERROR" -> {
                    finalErrorMessage = getString(R.string.something_went_wrong)
                }
                "INTERNET_ERROR" -> {
                    finalErrorMessage = getString(R.string.error_in_internet_connection)
                }
                "EMAIL_CONFLICT_ERROR" -> {
                    finalErrorMessage = getString(R.string.already_registered_email)
                }
            }
        }
        (view?.rootView as? ViewGroup)?.let { showErrorCustomToast(finalErrorMessage, it) }
    }


    /*----------------   Show Info Toast  ------------------*/
    override fun showInfoCustomToast(message: String?) {
        (view?.rootView as? ViewGroup)?.let { showInfoCustomToast(message, it) }
    }


    /*---------  Assigning the default layout (-1 means none)  ------------*/
    abstract fun getLayoutResId(): Int

    /**
     * A layoutResId of -1 falls back to the Fragment default, which creates no view. attachToRoot
     * is false because the FragmentManager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (getLayoutResId() == -1) return super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(getLayoutResId(), container, false)
    }


    /*----------------- Come back to last view  ---------------*/
    fun onBackKeyPressed() {
        activity?.onBackPressed()
    }


    /*----------------   Stop Fragment  ---------------------*/
    override fun onStop() {
        // Subclass cleanup runs before super.onStop, while the fragment is still in the started
        // state.
        onStopFragment()
        super.onStop()
    }

    /* STOP FRAGMENT:
    * Called from onStop before the fragment stops.
    */

    abstract fun onStopFragment()


    /**
     * These view callbacks do nothing here unless a subclass overrides them.
     */
    override fun setToolbarTitle(title: String?) {

    }

    override fun showLoadingIndicator(enableBackground: Boolean) {

    }

    override fun hideLoadingIndicator() {

    }

    override fun showOfflineIndicator() {

    }

    override fun hideOfflineIndicator() {

    }

    /**
     * The callback runs once when the task completes, not before this returns. It gets the token
     * on success and null on failure.
     */
    fun getNotificationsToken(result: (String?) -> Unit){
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener {
            if(it.isSuccessful){
                result(it.result!!.token)
            }else{
                Log.e("firebase_token","Failed to fetch token")
                result(null)
            }
        }
    }
}
