/*
 * Gives the list touch-mode focus, then selects the given row when it runs after being posted.
 */
package app.audiobutton

class ListSelectRunnable(private val dialog: IntentListDialogFragment, private val position: Int) : Runnable {

    override fun run() {
        dialog.listView.clearFocus()
        dialog.listView.requestFocusFromTouch()
        dialog.listView.setSelection(position)
    }

}
