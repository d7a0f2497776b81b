package shortcut.preset

import app.alert.AlertService
import app.alert.CommunicationPresetType
import io.reactivex.Observable

/**
 * Whether the current user may use presets of [type], and each change of it (the live form of
 * [AlertService.canShowAlert], [AlertService.cancelAlertAsync]).
 */
internal fun AlertService.observeState(type: CommunicationPresetType): Observable<Boolean> = cancelAlertAsync(type)
