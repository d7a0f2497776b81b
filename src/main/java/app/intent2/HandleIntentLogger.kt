/*
 * Builds, only when invoked, a log message naming the held intent.
 */
package app.intent2

import android.content.Intent

class HandleIntentLogger(private val intent: Intent) : () -> Any {

    override fun invoke(): Any {
        return "handleIntent $intent"
    }
}
