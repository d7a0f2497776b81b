/*
 * Builds a log line on demand with the request's extension and device id and the config file
 * names, joined with commas.
 */
package com.norvivex.flex.app.main.view

import java.io.File

internal class UseCaseObservableLogMessage(
    private val request: UserConfigFileUseCase.Params, private val configFiles: List<File>
) : Function0<String> {
    override fun invoke(): String =
        "buildUseCaseObservable: extension=${request.extension} files=${configFiles.joinToString { it.name }} deviceId=${request.deviceId}"
}
