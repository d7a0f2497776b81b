/*
 * Builds a lazy log message for a failed version check, with the error message and the status
 * code. The code appears only for HTTP errors and prints "null" otherwise.
 */
package com.norvivex.flex.app.main.view

import retrofit2.HttpException

class VersionCheckErrorLog(
    private val error: Throwable
) : () -> String {
    override fun invoke() =
        "checkVersionUpdate getLastVersion onErrorResumeNext ${error.message} ${(error as? HttpException)?.code()}"
}
