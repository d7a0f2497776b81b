package clients

import android.content.Context
import app.service.ServiceHandle

interface TtsControl : ServiceHandle {

    /**
     * Must be called before the speak and enqueue methods.
     */
    fun initialize(context: Context, useEnglish: Boolean)

    fun enqueue(text: String)

    fun speak(text: String)

    fun speakPhrase(message: String)

    fun stop()

    fun isSpeechOn(): Boolean

    fun getStatus(): Int

    fun setChannelName(name: String)

    fun setUserName(name: String)

    fun setPhrase(message: String)

    fun setPhraseText(text: String)

    /** Whether speech is on at all (the user list's selection announcements check this first). */
    fun isTextToSpeechEnabled(): Boolean = isSpeechOn()

    /** Whether the engine has reported a successful init (status 0). */
    fun isTextToSpeechActive(): Boolean = getStatus() == 0

    /** Announces a newly selected user by name. */
    fun speakName(name: String) = setUserName(name)

    /** Announces that nothing is selected (setChannelName speaks the "none selected" phrase for a blank name). */
    fun speakNoSelection() = setChannelName("")
}
