/*
 * Supplies, on each call, an error message naming the dialog's selection type.
 */
package unnamed

class InvalidSelectionTypeMessage(val dialog: EvraFenDialog) :
    () -> String {
    override fun invoke(): String =
        "Invalid selection type: ${dialog.selectionType.name}"
}
