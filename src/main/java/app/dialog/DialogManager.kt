package app.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.service.ServiceHandle

/**
 * Opens and closes the app's dialog screens: fragments shown one at a time by the dialog
 * activity, over other apps and the lock screen. A dialog class is open at most once.
 */
interface DialogManager : ServiceHandle {

    /**
     * Opens the dialog with the given arguments, or hands them to it when it is already open.
     * False when the dialog was already open.
     */
    fun addDialog(dialogClass: Class<out Fragment>, extras: Bundle?): Boolean

    fun addDialogWithoutBundle(dialogClass: Class<out Fragment>): Boolean = addDialog(dialogClass, null)

    /** Opens the dialog without arguments. */
    fun show(dialogClass: Class<out Fragment>) {
        addDialog(dialogClass, null)
    }

    /** Opens the dialog without arguments (the name the deferred main-view tasks call). */
    fun open(dialogClass: Class<out Fragment>) = show(dialogClass)

    fun removeDialog(dialogClass: Class<out Fragment>)

    fun hasDialog(dialogClass: Class<out Fragment>): Boolean
}
