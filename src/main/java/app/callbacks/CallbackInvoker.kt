package app.callbacks

/**
 * Runs a stream callback that is kept as a plain function: [handler] gets the item.
 */
object CallbackInvoker {
    @JvmStatic
    fun invokeCallback(handler: (Any?) -> Any?, item: Any?) {
        handler(item)
    }
}
