/*
 * Supplies a fixed log message, on demand, that marks a user name update.
 */
package com.norvivex.flex.app.main.view

internal object UpdateUserNameLogMessage : Function0<String> {
    override fun invoke(): String = "updateUserName"
}
