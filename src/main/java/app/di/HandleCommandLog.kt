/*
 * Formats "handleCommand action=" plus the intent's action; a null action is appended as the text
 * null.
 */
package app.di

import android.content.Intent

class HandleCommandLog(private val intent: Intent) : Function0<String> {
    override operator fun invoke(): String {
        return StringBuilder("handleCommand action=").append(intent.action).toString()
    }
}
