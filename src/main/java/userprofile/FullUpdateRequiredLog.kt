/*
 * Supplies the fixed log message used when cached profile requests are cleared.
 */
package userprofile

object FullUpdateRequiredLog : Function0<String> {
    override fun invoke() = "init.fullUpdateRequired"
}
