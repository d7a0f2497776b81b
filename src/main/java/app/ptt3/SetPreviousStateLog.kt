/*
 * Constant log message supplier, usable wherever a () -> String lambda is taken.
 */
package app.ptt3

object SetPreviousStateLog: () -> String {
    override fun invoke(): String = "setPreviousState"
}
