package app.dialog

/**
 * Log text for clearing every open dialog as the service stops (CallController).
 */
internal object RemoveAllDialogsLog : () -> String {
    override fun invoke(): String {
        return "removeAllDialogs"
    }
}
