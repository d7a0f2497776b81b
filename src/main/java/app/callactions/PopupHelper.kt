/*
 * Builds a dropdown PopupWindow below an anchor view and shows it. Each FeatureMenuItem becomes an
 * ActionModel in an ActionsAdapter on the popup's RecyclerView. Clicking a row calls the caller's
 * handler and then dismisses the popup. A null result means nothing was shown.
 */
package app.callactions

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AutoTagLogger
import app.context.FeatureMenuItem
import com.norvivex.flex.novatek.R

@SuppressLint("InflateParams")
fun showActionsDropdown(
    anchor: View?,
    actions: List<FeatureMenuItem>,
    onActionClick: (FeatureMenuItem) -> Unit
): PopupWindow? {
    // A missing anchor or an empty list is only logged, and no window is created.
    if (anchor == null || actions.isEmpty()) {
        AutoTagLogger.error { "showActionsDropdown failed: view==null=${anchor == null}, actions.isEmpty=${actions.isEmpty()}" }

        return null
    }

    val contentView = LayoutInflater.from(anchor.context).inflate(R.layout.view_dropdown_actions, null)
    val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerViewActions)!!
    val adapter = ActionsAdapter()

    recyclerView.adapter = adapter
    (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

    val popupWindow = PopupWindow(
        contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        // The empty background and isOutsideTouchable together let a touch outside the window
        // dismiss it.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true

        setOnDismissListener(DropdownDismissListener(recyclerView))
    }

    // Each click lambda captures popupWindow, so the window has to exist before these models are
    // built.
    val actionModels = actions.map { action ->
        ActionModel(
            titleRes = action.title,
            icon = action.icon,
            onItemClick = {
                onActionClick(action)

                popupWindow.dismiss()
            }
        )
    }

    adapter.submitList(actionModels)

    popupWindow.showAsDropDown(anchor)

    return popupWindow
}
