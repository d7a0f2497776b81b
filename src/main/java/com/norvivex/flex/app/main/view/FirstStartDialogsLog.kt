package com.norvivex.flex.app.main.view

import unnamed.LogBuilder

/**
 * Lazily logs the two first-start settings separated by a space.
 */
class FirstStartDialogsLog(private val screen: LoginViewModel) : Function0<String> {

    override fun invoke(): String {
        return LogBuilder.of("checkFirstStartDialogs ")
            .append(screen.settings.firstStartValue())
            .append(' ')
            .append(screen.settings.startDialogsValue())
            .toString()
    }
}
