/*
 * One click listener is shared by two callers and picks its behavior from kind. Owner and item are
 * cast to match the kind, so a mismatched pairing fails with ClassCastException on click.
 */
package app.emergency.events

import android.view.View
import app.cyvovio.WelsaFenDetailsFragment

// kind 0: item click in IncomingEventsAdapter; any other kind: close callback of WelsaFenDetailsFragment
class EventClickListener(owner: Any?, item: Any?, kind: Int) : View.OnClickListener {
    private val owner = owner
    private val item = item
    private val kind = kind

    override fun onClick(p0: View) {
        when (kind) {
            0 -> (owner as IncomingEventsAdapter).onItemClick(item as IncomingEmergencyData)
            else -> {
                // The close callback runs before the fragment's views are reset.
                val listener = owner as () -> Unit
                listener()
                (item as WelsaFenDetailsFragment).resetViews()
            }
        }
    }
}
