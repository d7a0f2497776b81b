/*
 * Combines LoneWorkerPropertiesApi, LoneWorkerToggleApi and CalriRenActions into one view type
 * that also exposes a CalriRenPresenter as host.
 */
package app.handlers2

import app.dispatch2.LoneWorkerPropertiesApi
import app.dispatch2.LoneWorkerToggleApi
import app.calriren.CalriRenActions

interface AlarmView : LoneWorkerPropertiesApi, LoneWorkerToggleApi, CalriRenActions {
    val host: CalriRenPresenter
}
