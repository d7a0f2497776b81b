package app.callactions

import android.view.View
import android.widget.PopupWindow
import androidx.annotation.GravityInt
import app.context.CallType

/** The form the side bar calls (app.diff2.SourcePickerClickListener): the top-level [showCallTypesDropdown] under its own argument names. */
object CallTypesDropdown {
    fun showCallTypesDropdown(
        anchorView: View?,
        selectedTypes: Set<CallType>,
        @GravityInt gravity: Int,
        onTypeSelected: (CallType) -> Unit
    ): PopupWindow? = app.callactions.showCallTypesDropdown(anchorView, selectedTypes, gravity, onTypeSelected)
}
