package map.fragment

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.context.CallType
import com.norvivex.flex.novatek.R

/**
 * Lets the user pick the call type the map's selection call starts; [onSelected] gets the pick.
 */
class CallTypeSelectionDialogHolder(
    private val context: Context,
    private val callTypes: List<CallType>,
    private val onSelected: (CallType) -> Unit,
) {
    fun show() {
        val types = callTypes.filter { it != CallType.NONE }
        val labels = types.map { type ->
            context.getString(
                when (type) {
                    CallType.BROADCAST_CALL -> R.string.sidebar_start_call_broadcast
                    CallType.ADHOC_GROUP_CALL -> R.string.sidebar_start_call_adhoc
                    CallType.FDX_CALL -> R.string.sidebar_start_call_fdx
                    CallType.PTV_CALL -> R.string.sidebar_start_call_ptv
                    CallType.PTVM_CALL -> R.string.sidebar_start_call_ptvm
                    else -> R.string.sidebar_start_call_video_stream
                },
            )
        }
        AlertDialog.Builder(context)
            .setItems(labels.toTypedArray()) { _, which -> onSelected(types[which]) }
            .show()
    }
}
