/*
 * On click, shows a popup anchored to the clicked view. The popup lists the adapter's menu items
 * for this model's id and routes picks to onActionSelected. The shown popup is then passed to
 * onMoreMenuShown.
 */
package app.channels.ui2

import android.view.View
import android.widget.PopupWindow
import app.callactions.PopupHelper

class PopupClickListener(
    private val adapter: SideListAdapter,
    private val itcsModel: ItcsModel
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val popupWindow = PopupHelper.showPopup(
            anchor = view,
            items = adapter.itemsProvider(itcsModel.id),
            onClick = adapter.onActionSelected
        )
        adapter.onMoreMenuShown(popupWindow)
    }

}
