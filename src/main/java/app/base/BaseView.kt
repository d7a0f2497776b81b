package app.base

import app.errors.ErrorEvent

/**
 * Screen contract shared by the lone worker and emergency screens: they are told of errors.
 */
interface BaseView {
    fun onError(error: ErrorEvent)
}
