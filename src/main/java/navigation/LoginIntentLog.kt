package navigation

/**
 * Log text for opening the login screen to connect by QR code.
 */
object LoginIntentLog : () -> String {
    override fun invoke(): String = "openLoginActivity forceConnectByQrCode"
}
