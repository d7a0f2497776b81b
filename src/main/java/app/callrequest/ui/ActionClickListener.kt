/*
 * Routes one click by type to one of two unrelated handlers, casting the untyped subject and owner
 * to the classes that branch expects; a mismatched pairing throws ClassCastException when clicked.
 */
package app.callrequest.ui

import android.view.View
import androidx.appcompat.widget.SearchView
import chatlist.ChatListFragment
import com.google.android.material.snackbar.Snackbar

// type 0: retry action of the call request snackbar, else: chat list search
class ActionClickListener(
    private val subject: Any,
    private val owner: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The snackbar is dismissed before the presenter is asked to detach, the same call
            // ViewFlipperFragment makes when no priority conflict exists.
            0 -> {
                (subject as Snackbar).dismiss()
                (owner as ViewFlipperFragment).presenter.detach()
            }

            else -> {
                (subject as SearchView)
                    .isIconified = false

                (owner as ChatListFragment)
                    .onSearchOpened()
            }
        }
    }
}
