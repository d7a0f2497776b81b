package com.norvivex.flex.app.main.view

/**
 * Log text for the credentials fragment having been put in place.
 */
object CredentialsFrameLog : () -> String {
    override fun invoke(): String = "onResume credentialsFrame set"
}
