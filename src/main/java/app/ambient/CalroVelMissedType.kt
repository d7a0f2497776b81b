/*
 * Binds FDX_CALL_MISSED to the same icons and missed-call title as the individual missed-call
 * type.
 */
package app.ambient

import com.norvivex.flex.novatek.R

class CalroVelMissedType : CallHandlerRef(
    TYPE,
    R.drawable.ic_history_in_call_missed,
    R.drawable.ic_notif_history_in_call_missed,
    R.string.uaj_individual_call_missed
) {
    companion object {
        const val TYPE = "FDX_CALL_MISSED"
    }
}
