/*
 * Routes a row click by kind. Kind 0 casts to the drawer adapter and its holder, publishes the
 * holder's position and redraws every row so highlighting is re-evaluated. Any other kind casts to
 * SideListAdapter and ItcsModel and reports the model's id.
 */
package app.drawer2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channels.ui2.ItcsModel
import app.channels.ui2.SideListAdapter

class ItemClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                val drawerAdapter = adapter as DrawerAdapter
                // adapterPosition is read at click time, so it can be NO_POSITION for a detached
                // holder.
                val holder = target as DrawerAdapter.DrawerViewHolder
                // The selection is published before every row is redrawn.
                drawerAdapter.publishSelection(holder.adapterPosition)
                drawerAdapter.notifyDataSetChanged()
            }

            else -> {
                (adapter as SideListAdapter).onPositionSelected(
                    (target as ItcsModel).id
                )
            }
        }
    }
}
