/*
 * Builds a log line on demand that reports only whether the pending login and the stored user
 * phrase are non-blank, never the values themselves.
 */
package com.norvivex.flex.app.main.view

import settings.Settings

internal class HashUserPhraseLogMessage(
    private val notSavedHashUserPhrase: ConnectionViewModel,
    private val userPhrase: Settings
) : Function0<String> {
    override fun invoke(): String =
        "getHashUserPhrase notSavedHashUserPhrase.isNotBlank=${notSavedHashUserPhrase.pendingLogin.isNotBlank()} userPhrase.isNotBlank()=${userPhrase.getUserPhrase().isNotBlank()}"
}
