/*
 * Builds a log message for entering the reconnect loop with a connection check; the intent's
 * action sits between fixed text.
 */
package app.di

import android.content.Intent

class ReconnectStopLogger(private val intent: Intent) : () -> String {
    override fun invoke(): String =
        StringBuilder("ReconnectLoop =>NorvivexService ")
            .append(intent.action)
            .append(" stopMachine CHECK_CONN")
            .toString()
}
