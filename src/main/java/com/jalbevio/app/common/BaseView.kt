package com.jalbevio.app.common

/**
 * @BaseView is a parent view interface to all the UI fragments and activities.
 */

interface BaseView {
    fun setToolbarTitle(title: String?)
    fun showErrorCustomToast(message: String?)
    fun showInfoCustomToast(message: String?)
    /**
     * Overrides inherit the default of false and cannot declare their own, so callers may omit the
     * argument.
     */
    fun showLoadingIndicator(enableBackground: Boolean = false)
    fun hideLoadingIndicator()
    fun showOfflineIndicator()
    fun hideOfflineIndicator()
}
