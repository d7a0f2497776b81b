package app.covert.ui

/**
 * Fixed label text for an encryption observer emission.
 */
object EncryptionObserverLabel : Function0<String> {
    override fun invoke(): String = "encryptionObserver next"
}
