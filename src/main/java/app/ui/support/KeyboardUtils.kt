/*
 * Hides the soft keyboard for whichever view in the activity currently has focus.
 */
package app.ui.support

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity

/**
 * If nothing has focus, the function does nothing. Focus is cleared by default, but it stays when
 * clearFocus is false.
 */
fun FragmentActivity.hideKeyboard(clearFocus: Boolean = true) {
    currentFocus?.also { currentView ->
        val inputMethodManager =
            currentView.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    // A safe cast is used, so if the service is not an InputMethodManager the
                    // keyboard is skipped but focus can still be cleared.
                    as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(currentView.windowToken, 0)
        if (clearFocus) {
            currentView.clearFocus()
        }
    }
}
