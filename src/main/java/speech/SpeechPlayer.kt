/*
 * A contract for speaking a version string and for reinitializing speech with a Context.
 */
package speech

import android.content.Context

interface SpeechPlayer {
    fun speakVersion(version: String)
    fun restart(context: Context)
}
