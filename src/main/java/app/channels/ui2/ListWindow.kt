package app.channels.ui2

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.context.FeatureMenuItem
import com.norvivex.flex.legacy.databinding.ItemDropdownActionBinding

/**
 * Builds (does not show) a popup listing these menu items, one dropdown row each, for [anchor]; a
 * pick runs [onItemClick] and closes the popup.
 */
fun List<FeatureMenuItem>.createListWindow(
    anchor: View,
    onItemClick: (FeatureMenuItem) -> Unit
): PopupWindow {
    val inflater = LayoutInflater.from(anchor.context)
    val container = LinearLayout(anchor.context).apply { orientation = LinearLayout.VERTICAL }
    val popupWindow = PopupWindow(
        container,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        // A background drawable lets outside touches dismiss the popup.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
    }
    forEach { item ->
        val row = ItemDropdownActionBinding.inflate(inflater, container, false)
        row.actionIcon.setImageResource(item.icon)
        row.titleText.setText(item.title)
        row.root.setOnClickListener {
            onItemClick(item)
            popupWindow.dismiss()
        }
        container.addView(row.root)
    }
    return popupWindow
}
