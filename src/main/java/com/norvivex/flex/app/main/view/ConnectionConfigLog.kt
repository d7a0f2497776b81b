/*
 * Lazily builds a log line reporting the local group check result.
 */
package com.norvivex.flex.app.main.view

class ConnectionConfigLog(private val isLocalGroupCorrect: Boolean) : () -> String {

    override fun invoke(): String = "isConnectionConfigOk: isLocalGroupCorrect=$isLocalGroupCorrect"
}
