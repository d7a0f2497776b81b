/*
 * Starts ad hoc group calls and offers their menu entries, working through an AdhocCallController
 * that ModelFactory builds lazily. onInit keeps the context and sends host.notifications through
 * filters, a timeout action, a 3-second debounce and PruneOfflineChannels, storing that
 * subscription in host.relay. startAdhocCall takes one of three paths: reject while the controller
 * is ready, join or finish an existing call for the users, or request a temporary channel and wait
 * for host.completer or a 10-second timer. onCleared undoes onInit: it fails a pending completer
 * and then clears the relay, subscriptions and context.
 */
package app.adhoc

import android.content.Context
import android.widget.Toast
import app.channel.DownloadTask
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.model.DynamicCall
import connection.ConnectionApi
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.di.MessageType
import app.context.FeatureId
import app.context.ServiceContext
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.context.ServiceFactory
import app.context.CallType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit
import app.analytics.AutoTagLogger
import analytics.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.context.NavAction
import app.ui.support.showToastRes
import unnamed.EvraFenDialog
import app.provider.UserManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableAmb

class AdhocCallFeature : NavScreen, ServiceFactory, KoinComponent {

    /**
     * Set in onInit and cleared in onCleared; while it is null, the startAdhocCall error toast is
     * skipped.
     */
    internal var context: Context? = null

    override val id = FeatureId.AdHocGroupCall

    /**
     * Created on first access, so ModelFactory reads AppComponentHolder at that point.
     */
    val host: AdhocCallController by lazy(ModelFactory)

    val navigator: AnalyticsTracker by inject()

    /**
     * Holds only startAdhocCall subscriptions; clear() in onCleared disposes them but leaves the
     * container usable for a later onInit.
     */
    private val disposables = CompositeDisposable()

    override fun onInit(ctx: Context) {
        context = ctx

        AutoTagLogger.debug(StartLog)

        // Each notification is dropped by ChannelsNotEmptyFilter or NotActiveFilter, moved to
        // computation2, skipped as a repeat per MapChangedComparator, and passed to
        // ScheduleTimeoutAction; debounce then keeps only the last item after 3 quiet seconds,
        // e.g. items at 0 s and 2 s yield only the second at 5 s, for PruneOfflineChannels. An
        // error ends the stream at ErrorLogSink.
        host.relay.add(
            host.notifications
                .filter(ChannelsNotEmptyFilter(host))
                .observeOn(host.store.computation2())
                .distinctUntilChanged(MapChangedComparator)
                .filter(NotActiveFilter(host))
                .doOnNext(ScheduleTimeoutAction(host))
                .debounce(3, TimeUnit.SECONDS)
                .doOnNext(PruneOfflineChannels(host))
                .subscribe(NoOpConsumer, ErrorLogSink),
        )
    }

    override fun onCleared() {
        // A creation still waiting on its completer is failed first, so its CompletableAmb ends
        // before the subscriptions are disposed below.
        if (host.isReady()) {
            host.completer?.onError(IllegalStateException())
        }

        host.relay.clear()

        AutoTagLogger.debug(StopLog)

        disposables.clear()

        context = null
    }

    override fun createService(source: ServiceContext): FeatureMenuItem? {
        if (source.getStatus() != CallType.ADHOC_GROUP_CALL) {
            return null
        }
        return FeatureMenuItem(
            R.string.adhocgroup_call_action_start_title,
            R.drawable.selector_adhoc_call_start,
            1039,
            false,
            AdhocCallFeature::class.java,
            AdhocStartAction(this, source),
        )
    }

    /**
     * The chosen Completable is subscribed at the end on the main thread; both join paths complete
     * at once without waiting for the join itself.
     */
    fun startAdhocCall(usersIds: List<Int>, presetName: String) {
        val controller = host
        AutoTagLogger.debug(StartAdhocCallLog(usersIds, presetName))
        val call = controller.findDynamicCall(usersIds)
        // While host.isReady() is true, a new request fails with IllegalStateException, which the
        // subscriber turns into the channel error toast.
        val completable: Completable = if (controller.isReady()) {
            AutoTagLogger.debug(CreatingAdhocLog)
            Completable.error(IllegalStateException())
        } else if (call != null) {
            val currentChannel = controller.userManager.currentUser.currentChannel
            // Already in the call's channel: complete any stored completer and report the join;
            // otherwise joinChannel is asked to switch.
            if (currentChannel != null && currentChannel.id == call.channelId) {
                AutoTagLogger.debug(CallReadyLog)
                AutoTagLogger.debug(JoinedSelfChannelLog)
                controller.completer?.onComplete()
                controller.onJoinedCall()
                Completable.complete()
            } else {
                AutoTagLogger.debug(StartCallReadyLog)
                controller.joinChannel(call.channelId)
                Completable.complete()
            }
        } else {
            AutoTagLogger.debug(StartNewCallLog)
            AutoTagLogger.debug(CreateCallLog(usersIds, presetName, controller))
            val ownerId = controller.userManager.currentUser.id
            // With no parent channel the call cannot be built, and the request fails with
            // IllegalStateException below.
            val parentChannel = controller.channelManager.takeNext(true)
            if (parentChannel != null) {
                val parentChannelId = parentChannel.id
                // The millisecond clock value serves as id and name suffix, e.g. callId 12345
                // gives "Dynamic call #12345".
                val callId = System.currentTimeMillis().toString()
                val channelName = "Dynamic call #$callId"
                // Owner comes first and duplicates are kept: owner 7 with usersIds [3, 7] gives
                // [7, 3, 7].
                val members = mutableListOf(ownerId)
                members.addAll(usersIds)
                // 0 when the user disabled the timeout; otherwise the Long from
                // inactivityTimeout(0L) is narrowed with toInt().
                val inactivityTimeout = if (controller.userManager.currentUser.isInactivityTimeoutDisabled()) {
                    0
                } else {
                    controller.userManager.currentUser.inactivityTimeout(0L).toInt()
                }
                val dynamicCall = DynamicCall(
                    members,
                    callId,
                    channelName,
                    0,
                    parentChannelId,
                    ownerId,
                    inactivityTimeout,
                )
                // The call is sent as JSON in one config entry under the key dynamic_call_config,
                // serialized by the Gson that ModelFactory built.
                val config = controller.gson.toJson(dynamicCall)
                val configEntry = NorvivexProto.KeyValue.newBuilder()
                    .setKey("dynamic_call_config").setValue(config)
                val channelState = NorvivexProto.ChannelState.newBuilder()
                channelState.setTemporary(true)
                channelState.setParent(dynamicCall.parentChannelId)
                channelState.setName(dynamicCall.channelName)
                channelState.addConfig(configEntry)
                // Replaces any completer stored earlier on the controller.
                val completer = CompletableSubject.create()
                controller.completer = completer
                // The temporary channel request goes out once the completer is stored: the controller takes the
                // reply only while it is ready.
                controller.connectionApi.send(MessageType.ChannelState, channelState)
                // Emits once after 10 s on computation2; at that moment ErrorOnEmitAction receives
                // the completer.
                val timeout = Observable.just(true)
                    .delay(10L, TimeUnit.SECONDS, controller.store.computation2())
                // Combines the channel confirmation with the creation timeout.
                CompletableAmb(
                    arrayOf<CompletableSource>(
                        completer,
                        Completable.fromObservable(timeout.doOnNext(ErrorOnEmitAction(completer))),
                    ),
                    null,
                )
            } else {
                Completable.error(IllegalStateException())
            }
        }
        // Results reach the main thread for the toast and navigation; errors other than
        // IllegalStateException end without any message.
        disposables.add(
            completable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PresetCallRunnable(presetName, this)) { error ->
                    val messageRes = if (error is IllegalStateException) {
                        R.string.adhocgroup_call_channel_error
                    } else {
                        null
                    }
                    if (messageRes != null) {
                        context?.let { it.showToastRes(messageRes, Toast.LENGTH_LONG) }
                    }
                },
        )
    }

    override fun getNavEntries(source: Any?): List<FeatureMenuItem>? {
        var actions: List<FeatureMenuItem>? = null
        // True when source is a ServiceContext, since the safe cast then returns source itself.
        if (source == ((source as? ServiceContext) ?: false)) {
            if ((source as ServiceContext).getStatus() == CallType.ADHOC_GROUP_CALL) {
                // A single entry that opens EvraFenDialog for ADHOC_GROUP_CALL.
                actions = listOf(
                    FeatureMenuItem(
                        R.string.call_group_selection_action_title,
                        R.drawable.ic_group_selection,
                        1038,
                        false,
                        AdhocCallFeature::class.java,
                        NavAction { EvraFenDialog.open(CallType.ADHOC_GROUP_CALL) },
                    ),
                )
            }
        }
        return actions
    }

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun canNavigate(context: Context) = true

    override fun <T> createItems(entry: T?): List<FeatureViewFactory<T>> {
        return ArrayList()
    }

    override fun getHost(): MessageChannel = host

    override fun getEvents(): Collection<Event>? = null

    /**
     * Builds the controller from services registered in AppComponentHolder; it throws if no component
     * is set.
     */
    object ModelFactory : () -> AdhocCallController {
        /**
         * The Gson built here is passed as jsonParser and carries the custom adapters for the
         * listed DTO types.
         */
        override fun invoke(): AdhocCallController {
            val userManager = AppComponentHolder.get(UserManager::class.java)
            val channelManager = AppComponentHolder.get(DownloadTask::class.java)
            val connectionApi = AppComponentHolder.get(ConnectionApi::class.java)

            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(
                EmergencyEventType::class.java,
                EmergencyEventType.Deserializer(),
            )
            gsonBuilder.registerTypeAdapter(
                WelsaFenDto::class.java,
                WelsaFenDto.Deserializer(),
            )
            gsonBuilder.registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
            gsonBuilder.registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
            // Dates use this pattern, with milliseconds and a zone offset.
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            val gson = gsonBuilder.create()

            return AdhocCallController(
                userManager = userManager,
                channelManager = channelManager,
                connectionManager = connectionApi,
                jsonParser = gson,
            )
        }
    }
}
