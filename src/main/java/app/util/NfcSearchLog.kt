package app.util

/**
 * Log text for switching the NFC scan proxy on or off.
 */
class NfcSearchLog(private val enabled: Boolean) : () -> String {
    override fun invoke(): String = "nfcSearch enabled=$enabled"
}
