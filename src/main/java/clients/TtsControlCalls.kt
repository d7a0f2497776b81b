package clients

/** Speaks [text] ([TtsControl.speak]). */
internal fun TtsControl.announce(text: String) = speak(text)

/** Speaks the channel [name] ([TtsControl.speak]). */
internal fun TtsControl.announceChannel(name: String) = speak(name)
