/*
 * Binds FDX_CALL_OFFLINE to the missed-call icons with the individual offline title string.
 */
package app.ambient

import com.norvivex.flex.novatek.R

class CalroVelOfflineType : CallHandlerRef(
    TYPE,
    R.drawable.ic_history_in_call_missed,
    R.drawable.ic_notif_history_in_call_missed,
    R.string.uaj_individual_call_offline
) {
    companion object {
        const val TYPE = "FDX_CALL_OFFLINE"
    }
}
