package com.norvivex.flex.app.main.view

import settings.UserSettings

/**
 * Only whether each value is non-blank is logged, never the values themselves.
 */
internal class HashUserPhraseLogMessage(
    private val notSavedHashUserPhrase: ConnectionViewModel,
    private val userPhrase: UserSettings
) : Function0<String> {
    override fun invoke(): String =
        "getHashUserPhrase notSavedHashUserPhrase.isNotBlank=${notSavedHashUserPhrase.pendingLogin.isNotBlank()} userPhrase.isNotBlank()=${userPhrase.getUserPhrase().isNotBlank()}"
}
