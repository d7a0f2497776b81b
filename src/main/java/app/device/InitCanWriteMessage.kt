/*
 * Log message supplier reporting the canWrite flag given at construction.
 */
package app.device

class InitCanWriteMessage(private val canWrite: Boolean) : () -> String {
    override fun invoke(): String = "init canWrite=$canWrite"
}
