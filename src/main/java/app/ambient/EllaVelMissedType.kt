/*
 * Binds PTV_CALL_MISSED to the PTV missed-call icons and the PTV missed-call title string.
 */
package app.ambient

import com.norvivex.flex.novatek.R

class EllaVelMissedType : CallHandlerRef(
    TYPE, R.drawable.ic_history_in_ptv_call_missed, R.drawable.ic_notif_history_in_ptv_call_missed,
    R.string.uaj_ptv_call_missed
) {
    companion object {
        const val TYPE = "PTV_CALL_MISSED"
    }
}
