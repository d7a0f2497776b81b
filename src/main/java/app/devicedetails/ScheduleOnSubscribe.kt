/*
 * On subscription, adds the collector's ping listener to its ping bus, the same action that the
 * sender's init performs.
 */
package app.devicedetails

import io.reactivex.disposables.Disposable

private class ScheduleOnSubscribe(private val sender: DeviceDetailsSender) :
    (Disposable) -> Unit {
    override fun invoke(subscription: Disposable) {
        val deviceDetailsCollector = sender.deviceInfo
        deviceDetailsCollector.getPingBus().useFeature(AddPingListenerAction(deviceDetailsCollector))
    }
}
