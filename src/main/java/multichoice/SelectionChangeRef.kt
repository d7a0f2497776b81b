/*
 * Enables the dialog's confirm button only when some item is selected, once the dialog's init has
 * finished.
 */
package multichoice

class SelectionChangeRef<T : MultiChoiceItem>(
    private val dialog: MultiChoiceDialog<T>,
) : (List<T>) -> Unit {

    override fun invoke(items: List<T>) {
        if (dialog.hasSelection) {
            val isValid = items.any { it.isSelected }
            dialog.setConfirmEnabled(isValid)
        }
    }
}
