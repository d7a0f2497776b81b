/*
 * On a failed version lookup, logs the error, clears the loading flag and sets error code 6 on the
 * view model.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger

internal class RefreshErrorHandler(val owner: ConnectionViewModel) : (Throwable) -> Unit {
    private val errorCode = 6

    override fun invoke(ex: Throwable) {
        AutoTagLogger.error(VersionCheckFailedLog(ex))
        owner.loading.value = false
        owner.errorCode.value = errorCode
    }
}
