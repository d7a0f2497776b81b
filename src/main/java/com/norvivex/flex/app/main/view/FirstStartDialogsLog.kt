/*
 * Builds a log message from the two first-start ask flags, for example "checkFirstStartDialogs
 * true false".
 */
package com.norvivex.flex.app.main.view

class FirstStartDialogsLog(private val screen: ConnectionViewModel) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("checkFirstStartDialogs ")
            .append(screen.settings.isUserPhraseSaveAsk())
            .append(' ')
            .append(screen.settings.isAllowLogAsk())
            .toString()
    }
}
