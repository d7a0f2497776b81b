package dialog

/**
 * A screen that can redraw the dialogs it shows. SwitchTaskRunnable's deferred task (kind 2)
 * holds one through a weak reference and refreshes it when it runs, if it is still alive.
 */
interface DialogHost {

    /** Redraws the shown dialogs. */
    fun refresh()
}
