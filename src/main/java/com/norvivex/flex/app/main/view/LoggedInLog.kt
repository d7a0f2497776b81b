/*
 * Lazily supplies a fixed log message marking a completed login.
 */
package com.norvivex.flex.app.main.view

object LoggedInLog : () -> String {

    override fun invoke(): String = "loggedIn"
}
