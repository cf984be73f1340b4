package com.jalbevio.app.common

/**
 * @BasePresenter is a parent interface to all presenter interfaces.
 */

interface BasePresenter {
    /**
     * Every presenter must provide this; what it stops is left to each implementation.
     */
    fun unsubscribe()
}
