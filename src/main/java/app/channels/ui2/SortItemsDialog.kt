package app.channels.ui2

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.diff2.DropdownAdapter
import com.norvivex.flex.features.tablet_ui.databinding.FragmentTabletSideBinding
import com.norvivex.flex.novatek.R
import settings.Settings

/**
 * Sort menu of the tablet side panel: a dropdown under the sort button listing the orders
 * [getItems] supplies; a pick goes to [onItemSelected], then the list is read again through
 * [redetect].
 */
class SortItemsDialog(
    val getItems: () -> List<Settings.SortType>,
    val onItemSelected: (Settings.SortType) -> Unit,
    val redetect: () -> List<Settings.SortType>
) {

    /** Shows the menu under the sort button of [binding] and hands the popup to [onShown]. */
    fun popupWindow(
        binding: FragmentTabletSideBinding,
        viewModel: UserListViewModel2,
        onShown: (PopupWindow) -> Unit
    ) {
        val anchor = binding.imageViewButtonSort
        var items = getItems()
        val popupView = LayoutInflater.from(anchor.context).inflate(R.layout.view_dropdown_simple, null)
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerViewItems)
        val adapter = DropdownAdapter { name ->
            items.firstOrNull { it.name == name }?.let(onItemSelected)
            items = redetect()
        }
        recyclerView?.adapter = adapter
        adapter.submitList(items.map { it.name })
        val window = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A background drawable lets outside touches dismiss the popup.
        window.setBackgroundDrawable(BitmapDrawable())
        window.isOutsideTouchable = true
        window.showAsDropDown(anchor)
        onShown(window)
    }
}
