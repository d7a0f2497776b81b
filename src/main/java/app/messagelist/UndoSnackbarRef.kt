/*
 * Forwards the received count to the fragment's undo snackbar, always passing false.
 */
package app.messagelist

class UndoSnackbarRef(private val fragment: MessageListFragment) : (Int) -> Unit {
    override fun invoke(value: Int) {
        fragment.showUndoSnackbar(value, false)
    }
}
