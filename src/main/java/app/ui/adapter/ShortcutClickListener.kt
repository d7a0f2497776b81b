/*
 * Runs the banner's action with the clicked item's view context. If that context is null, the
 * click does nothing.
 */
package app.ui.adapter

import android.view.View

import ui.banner.EventBanner

class ShortcutClickListener(private val holder: ItemAdapter.ItemHolder,
                            private val shortcut: EventBanner) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = holder.itemView.context ?: return

        shortcut.action.invoke(context)
    }
}
