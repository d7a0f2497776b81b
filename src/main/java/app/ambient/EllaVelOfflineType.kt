/*
 * Binds PTV_CALL_OFFLINE to the PTV missed-call icons with the individual offline title string.
 */
package app.ambient

import com.norvivex.flex.novatek.R

class EllaVelOfflineType : CallHandlerRef(
    TYPE, R.drawable.ic_history_in_ptv_call_missed, R.drawable.ic_notif_history_in_ptv_call_missed,
    R.string.uaj_individual_call_offline
) {
    companion object {
        const val TYPE = "PTV_CALL_OFFLINE"
    }
}
