/*
 * Binds INDIVIDUAL_CALL_OFFLINE to the missed-call icons, paired with the individual offline title
 * string.
 */
package app.ambient

import com.norvivex.flex.novatek.R

class BrideVelOfflineType : CallHandlerRef(
    TYPE, R.drawable.ic_history_in_call_missed, R.drawable.ic_notif_history_in_call_missed,
    R.string.uaj_individual_call_offline
) {
    companion object {
        const val TYPE = "INDIVIDUAL_CALL_OFFLINE"
    }
}
