/*
 * Adapts TtsControl to a (String) -> Unit that forwards each string to speak.
 */
package app.di2

import clients.TtsControl

class SpeakWelsaFenScanReference(private val receiver:TtsControl) : (String) -> Unit
{
    override operator fun invoke(it:String)
    {
        receiver.speak(it)
    }
}
