/*
 * Lazily formats a debug line listing four telephony capability flags.
 */
package emergency2

class GsmSupportLog(
    private val isTelephony: Boolean,
    private val isGsm: Boolean,
    private val isSim: Boolean,
    private val canHandleIntent: Boolean

) : () -> Any? {
    override fun invoke(): Any? =
        "gsmSupport isTelephony=$isTelephony isGsm=$isGsm isSim=$isSim canHandleIntent=$canHandleIntent"

}
