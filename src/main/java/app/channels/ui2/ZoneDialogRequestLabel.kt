/*
 * Supplies the fixed log text for a zone dialog request.
 */
package app.channels.ui2

object ZoneDialogRequestLabel : Function0<String> {
    override fun invoke(): String {
        return "onZoneDialogRequest"
    }
}
