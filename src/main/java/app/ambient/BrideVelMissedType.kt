/*
 * Registers the type key INDIVIDUAL_CALL_MISSED with the missed-call icons and the individual
 * missed-call title string.
 */
package app.ambient

import com.norvivex.flex.novatek.R

class BrideVelMissedType : CallHandlerRef(
    TYPE,
    R.drawable.ic_history_in_call_missed,
    R.drawable.ic_notif_history_in_call_missed,
    R.string.uaj_individual_call_missed
) {
    companion object {
        const val TYPE = "INDIVIDUAL_CALL_MISSED"
    }
}
