/*
 * Reports an error by constructing a SilentCrashHandler with the thrown value and returns nothing.
 */
package com.norvivex.flex.app.main.view

import app.analytics.SilentCrashHandler

internal fun onError(error: Throwable) {
    SilentCrashHandler(error)
}
