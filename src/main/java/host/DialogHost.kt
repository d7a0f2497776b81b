package host

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The screen that shows the open dialogs; the dialog manager drives it while it is resumed.
 */
interface DialogHost {

    /** Shows the dialog in place of the one shown before. */
    fun showDialog(dialogClass: Class<out Fragment>, dialogTag: String, extras: Bundle?)

    /** No dialog is left open: the screen closes. */
    fun removeAllDialogs()
}
