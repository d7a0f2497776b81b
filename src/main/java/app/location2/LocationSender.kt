/*
 * Turns a stream of device positions into rate-limited uploads through EmergencyGateway. enable
 * builds one shared position flow from LocationUpdateCoroutine, mirrors the sharing Observable
 * into sendingState, and merges two samplings of the positions: one at the configured interval
 * while not sharing, and one every 5 s while sharing. All coroutines live in one scope whose
 * children enable and disable cancel under the same lock, so each enable call replaces the
 * previous pipeline. sendPosition performs a single blocking upload on the IO dispatcher and wraps
 * the outcome in a Result.
 */
package app.location2

import app.analytics.Logger2
import app.emergency2.EmergencyGateway
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * This session enables location sending task
 * and does any related actions.
 *
 * @see enable
 */
class LocationSender(
    internal val sharingFlow: Observable<Boolean>,
    internal val gatewayHelper: EmergencyGateway,
    val notificationHelper: ShareLocationReceiver,
) {
    /**
     * SupervisorJob stops one failing child from cancelling its siblings, and cancelChildren
     * leaves the scope itself usable for the next enable.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Holds the latest sharingFlow value: true selects the 5-second branch, false the interval
     * branch; disable resets it to false.
     */
    internal val sendingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Restarts location sending with the given interval, cancelling the previous run.
     */
    @OptIn(FlowPreview::class)
    fun enable(shareLocationIntervalMillis: Long) {
        // Locking on this serialises enable and disable, so a cancel and a rebuild never
        // interleave.
        synchronized(this) {
            Logger2.debug("ShareLocationInteractor", "enable: shareLocationIntervalMillis=$shareLocationIntervalMillis")
            // Cancels the previous pipeline, its shared position flow and its sharingFlow
            // collector; the message records which interval replaced it.
            scope.coroutineContext.cancelChildren(
                CancellationException("New shareLocationIntervalMillis=$shareLocationIntervalMillis")
            )
            // callbackFlow hands its ProducerScope to run; shareIn with Eagerly starts collecting
            // at once, so both samplings below share one location listener.
            val positions = callbackFlow {
                LocationUpdateCoroutine(this@LocationSender, shareLocationIntervalMillis).run(this)
            }.shareIn(scope, SharingStarted.Eagerly)
            // Collection is restarted here on each call because the previous collector was
            // cancelled above.
            scope.launch {
                sharingFlow.asFlow().collect { sendingState.value = it }
            }
            // A too-early answer makes the next sends skip updates and allow a longer interval;
            // a sent position resets the multiplier (sendLocation).
            val updatesToSkip = Ref.LongRef()
            val intervalMultiplier = Ref.LongRef().apply { element = 1L }
            // The debounce uses the smaller of the interval and 5000 ms (an interval of 30000
            // gives 5000, one of 2000 gives 2000), and a position is forwarded only after that
            // quiet period passes with no newer one.
            merge(
                positions.sample(shareLocationIntervalMillis).filter { !sendingState.value },
                positions.sample(5000L).filter { sendingState.value },
            ).debounce(minOf(shareLocationIntervalMillis, 5000L))
                .onEach { position ->
                    sendLocation(position, updatesToSkip, shareLocationIntervalMillis, intervalMultiplier)
                }
                .launchIn(scope)
        }
    }

    /**
     * Cancelling the children closes the callbackFlow, which unregisters the location listener;
     * the scope stays reusable for a later enable.
     */
    fun disable() {
        synchronized(this) {
            Logger2.debug("ShareLocationInteractor", "stop")
            scope.coroutineContext.cancelChildren()
            sendingState.value = false
        }
    }

    /**
     * Runs on the IO dispatcher because blockingGet blocks the thread until the gateway answers.
     * The Result is a failure only if the call throws; a reply whose success is false or null
     * becomes success(false).
     */
    internal suspend fun sendPosition(position: MaptoolPosition, shareLocationIntervalMillis: Long): Result<Boolean> =
        withContext(Dispatchers.IO) {
            runCatching {
                val (success, message) = gatewayHelper.updateMyPosition(position)
                    .map(ResponseToPairMapper)
                    .blockingGet()
                // success is nullable, so null is treated as false and logged.
                if (success != true) {
                    Logger2.verbose(
                        "ShareLocationInteractor",
                        "updateMyPosition: error: $message, shareLocationIntervalMillis=$shareLocationIntervalMillis"
                    )
                }
                success == true
            }
        }

    /**
     * As a data object, this singleton compares equal to itself and prints by its name.
     */
    data object SendingTooEarlyException : Exception("Sending too early")
}
