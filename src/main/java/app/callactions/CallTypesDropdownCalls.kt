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

    /**
     * The form the map's call-type button calls: [callTypes] holds the types to offer (a set of
     * them, or a single type).
     */
    fun createCallTypesDropdown(
        anchorView: View?,
        callTypes: Any?,
        @GravityInt gravity: Int,
        onTypeSelected: (CallType) -> Unit
    ): PopupWindow? {
        val types = when (callTypes) {
            is CallType -> setOf(callTypes)
            is Iterable<*> -> callTypes.filterIsInstance<CallType>().toSet()
            else -> emptySet()
        }
        return app.callactions.showCallTypesDropdown(anchorView, types, gravity, onTypeSelected)
    }
}
