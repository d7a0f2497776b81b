/*
 * Binds PTVM_CALL_MISSED to the PTV missed-call icons and its own PTVM missed-call title string.
 */
package app.ambient

import com.norvivex.flex.novatek.R

class DorreTixMissedType : CallHandlerRef(
    TYPE, R.drawable.ic_history_in_ptv_call_missed, R.drawable.ic_notif_history_in_ptv_call_missed,
    R.string.uaj_ptvm_call_missed
) {
    companion object {
        const val TYPE = "PTVM_CALL_MISSED"
    }
}
