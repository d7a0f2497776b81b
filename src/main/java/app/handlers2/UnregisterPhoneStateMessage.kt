/*
 * Builds the unregister log text, reading the owner's current phoneState only when invoked.
 */
package app.handlers2

class UnregisterPhoneStateMessage(private val owner: LwpManager) : () -> String {
    override fun invoke(): String = "unregisterPhoneStateListener: unregister phoneState=".let { buildString { append(it) } + owner.phoneState }
}
