/*
 * Declares alert operations on a CommunicationPresetType together with lists of channel ids and
 * user ids. It covers scheduling, with an Async variant that returns an RxJava Observable of
 * Boolean, and cancelling. It also decides whether an alert should or can be shown, and shows,
 * posts or dismisses alerts. postAlert and dismissAlert also take an Android Context.
 */
package app.alert

import android.content.Context
import io.reactivex.Observable

interface AlertService {

    fun isExpired(timestamp: Long): Boolean

    fun scheduleAlert(
        alert: CommunicationPresetType,
        channelIds: List<Int>,
        userIds: List<Int>,
        note: String)

    fun scheduleAlertAsync(
        alert: CommunicationPresetType,
        channelIds: List<Int>,
        userIds: List<Int>,
        note: String): Observable<Boolean>

    fun cancelAlertAsync(alert: CommunicationPresetType): Observable<Boolean>

    /**
     * Takes the same alert, id lists, note and ignoreFilters flag that showAlert accepts, and
     * returns the decision as a plain Boolean.
     */
    fun shouldAlert(
        alert: CommunicationPresetType,
        channelIds: List<Int>,
        userIds: List<Int>,
        ignoreFilters: Boolean,
        note: String): Boolean

    fun canShowAlert(alert: CommunicationPresetType): Boolean

    fun showAlert(
        ignoreFilters: Boolean,

        alertText: String,
        note: String,
        priority: Int,
        alertType: CommunicationPresetType,

        channelIds: List<Int>,
        userIds: List<Int>)

    fun postAlert(
        context: Context,
        preset: CommunicationPresetType,
        text: List<Int>,
        codes: List<Int>,
        note: String)

    fun dismissAlert(context: Context, preset: CommunicationPresetType, id: Int)

    fun isDuplicate(alertId: CommunicationPresetType, messageType: List<Int>,
                    channelTypes: List<Int>): Boolean

}
