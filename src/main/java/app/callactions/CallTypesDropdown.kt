/*
 * Builds and shows a popup listing the given call types as rows with text and icon. Picking a row
 * runs the callback and then dismisses the popup. Types become rows in the set's iteration order
 * and go to a CallTypeAdapter. The popup is then either placed above the anchor, aligned to its
 * right edge, or dropped below it. Returns the shown popup, or null when there is no anchor or no
 * type.
 */
package app.callactions

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.GravityInt
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AutoTagLogger
import app.ui.support.dpToPx
import app.context.CallType
import com.norvivex.flex.novatek.R

@SuppressLint("InflateParams")
fun showCallTypesDropdown(
    view: View?,
    callTypes: Set<CallType>,
    @GravityInt gravity: Int,
    callSelectedAction: (CallType) -> Unit
): PopupWindow? {
    // A null anchor or an empty set is logged as an error and yields null without showing
    // anything.
    if (view == null || callTypes.isEmpty()) {
        AutoTagLogger.error { "showCallTypesDropdown failed: view==null=${view == null}, actions.isEmpty=${callTypes.isEmpty()}" }
        return null
    }
    val items = ArrayList<CallTypeModel>()
    for (action in callTypes) {
        val item = when (action) {
            CallType.BROADCAST_CALL -> CallTypeModel(
                action,
                R.string.sidebar_start_call_broadcast,
                R.drawable.ic_broadcast_call_icon
            )
            CallType.ADHOC_GROUP_CALL -> CallTypeModel(
                action,
                R.string.sidebar_start_call_adhoc,
                R.drawable.ic_adhoc_call_inactive
            )
            CallType.FDX_CALL -> CallTypeModel(
                action,
                R.string.sidebar_start_call_fdx,
                R.drawable.ic_fdx_group_call_selection_inactive
            )
            CallType.PTV_CALL -> CallTypeModel(
                action,
                R.string.sidebar_start_call_ptv,
                R.drawable.ic_video_push_inactive
            )
            CallType.PTVM_CALL -> CallTypeModel(
                action,
                R.string.sidebar_start_call_ptvm,
                R.drawable.ic_video_push_ptvm_active
            )
            CallType.VIDEO_STREAMS -> CallTypeModel(
                action,
                R.string.sidebar_start_call_video_stream,
                R.drawable.ic_action_video_streams_inactive
            )
            // NONE has no row, so a set holding only NONE still yields a popup with an empty list.
            CallType.NONE -> null
        }
        if (item != null) {
            items.add(item)
        }
    }
    val dropdownView = LayoutInflater.from(view.context).inflate(R.layout.view_dropdown_actions, null)
    val recyclerView = dropdownView.findViewById<RecyclerView>(R.id.recyclerViewActions)!!
    (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    // -2 is WRAP_CONTENT for both width and height; a background drawable together with
    // isOutsideTouchable lets a tap outside the popup dismiss it, and dismissal is reported to
    // DropdownDismissListener with the RecyclerView.
    val popupWindow = PopupWindow(dropdownView, -2, -2).apply {
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        setOnDismissListener(DropdownDismissListener(recyclerView))
    }
    // The popup is dismissed only after the caller's callback returns.
    val adapter = CallTypeAdapter {
        callSelectedAction.invoke(it)
        popupWindow.dismiss()
    }
    recyclerView.adapter = adapter
    adapter.submitList(items) {
        // measure the content so the popup can be positioned by its size
        dropdownView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }
    if (gravity == Gravity.TOP) {
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        // x aligns the popup's right edge with the anchor's right edge, and y puts the popup's
        // bottom 10 dp above the anchor's top; e.g. an anchor at (100, 800) with width 200, a
        // popup of 150×300 and 10 dp = 30 px give x = 100 + 200 − 150 = 150 and y = 800 − 300 − 30
        // = 470.
        val x = location[0] + view.width - popupWindow.contentView.measuredWidth
        val y = location[1] - popupWindow.contentView.measuredHeight - 10.dpToPx(view.resources.displayMetrics).toInt()
        popupWindow.showAtLocation(view, Gravity.TOP or Gravity.START, x, y)
    } else {
        // Any gravity other than TOP anchors the popup below the view at the default drop-down
        // position.
        popupWindow.showAsDropDown(view)
    }
    return popupWindow
}
