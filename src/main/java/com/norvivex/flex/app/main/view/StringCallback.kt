/*
 * Passes a received string to the connection screen as credentials, always with the flag false.
 */
package com.norvivex.flex.app.main.view

class StringCallback(private val target: ConnectionViewModel) : Function1<String, Unit> {

    override fun invoke(value: String) {
        target.acceptCredentials(value, false)
    }
}
