/*
 * Starts an outgoing call. It records a fresh channel name and the caller's current channel,
 * refills receivers from the metadata and asks the channel factory to create the channel. It then
 * arms a 3-second check: if channelId is still -1 when the timer fires, ChannelTimeoutCheck lets
 * the tick through and CallTimerStopAction pushes false to channelReadyRelay.
 */
package app.call2

import java.util.concurrent.TimeUnit
import app.call4.CallMetadata
import app.call4.CalledUser
import app.userlist2.ForwardingPredicateConsumer
import io.reactivex.Observable

class CallStartAction(
    private val controller: CallController2,
    private val eventRepository: CallEventDispatcher
) : (CallMetadata) -> Unit {
    override fun invoke(metadata: CallMetadata) {
        with (controller) {
            channelId = -1
            // The name is namePrefix plus the current epoch millis, so prefix "call_" at time 1234
            // gives "call_1234"; CallResetAction later checks for this prefix.
            cachedChannelName = namePrefix + System.currentTimeMillis()
            prevChannelId = getCurrentUser().channel?.id ?: -1
            logMessage(OutgoingCallSentStartLog(controller))
            // The caller's id comes first and each receiver's id follows in metadata order;
            // nothing removes duplicates.
            val userIds = mutableListOf<Int>(getCurrentUser().userId)
            val receivers = receivers
            receivers.clear()
            for (user in metadata.users) {
                receivers.add(
                    CalledUser(
                        user,
                        user.channel?.id ?: -1
                    )
                )
                userIds.add(user.userId)
            }
            val firstReceiver = metadata.firstReceiver
            if (firstReceiver != null) {
                // This line uses userRepository.getCurrentUser(), while the rest of the method
                // uses the controller's getCurrentUser().
                activeUsers.add(userRepository.getCurrentUser())
                activeUsers.add(firstReceiver)
            }
            with(eventRepository) {
                handler.log(MakeChannelLogMessage)
                handler.channelFactory.createChannel(
                    cachedChannelName,
                    getCurrentUser().userId,
                    userIds,
                    metadata.direct,
                    allowGroup
                )
            }
            val disposable =
                Observable.timer(
                    3000L,
                    TimeUnit.MILLISECONDS
                )
                    .filter(
                        ForwardingPredicateConsumer(
                            ChannelTimeoutCheck(controller),
                            7
                        )
                    )
                    .subscribe(
                        CallTimerStopAction(controller)::invoke
                    )
            setDisposer(disposable)
            logMessage(OutgoingCallSentEndLog(controller))
        }
    }
}
