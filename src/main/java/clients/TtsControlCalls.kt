package clients

/** Speaks [text] ([TtsControl.speak]). */
internal fun TtsControl.announce(text: String) = speak(text)
