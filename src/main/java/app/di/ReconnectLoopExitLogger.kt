/*
 * Builds a log message for leaving the reconnect loop; the intent's action is placed between fixed
 * text, and a null action appears as "null".
 */
package app.di

import android.content.Intent

class ReconnectLoopExitLogger(private val intent: Intent) : () -> String {
    override fun invoke(): String =
        StringBuilder("ReconnectLoop <=NorvivexService ")
            .append(intent.action)
            .append(" stopMachine")
            .toString()
}
