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

    fun isSpeaking(): Boolean

    fun getStatus(): Int

    fun setChannelName(name: String)

    fun setUserName(name: String)

    fun setPhrase(message: String)

    fun setPhraseText(text: String)
}
