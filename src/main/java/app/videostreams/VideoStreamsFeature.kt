/*
 * Ties the video streams controller into the app's feature system. The controller is built lazily
 * from app components the first time it is read. onInit attaches four Rx subscriptions to the
 * controller's disposables, and onCleared clears them and stops capture and the player. Menu items
 * are offered only for service contexts whose status is VIDEO_STREAMS.
 */
package app.videostreams

import android.content.Context
import app.call6.CallManager2
import app.channel.DownloadTask
import connection.ConnectionApi
import app.context.CallType
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureMenuItems
import app.context.FeatureViewFactory
import app.context.NavAction
import app.context.NavScreen
import app.context.ServiceContext
import app.context.ServiceFactory
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.provider.UserManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import unnamed.EvraFenDialog
import app.dispatch2.ActionDispatcher

class VideoStreamsFeature : NavScreen, ServiceFactory {
    private val featureId = FeatureId.VideoStreams
    /**
     * Built once, on the first read of controller. Each component lookup uses !!, so that first
     * read throws if AppComponentHolder.component is still null.
     */
    internal val controllerLazy: Lazy<VideoStreamsController> = lazy {
        val userRepository = AppComponentHolder.component!!.getComponent(UserManager::class.java)
        val components = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)
        val connectionManager = AppComponentHolder.component!!.getComponent(ConnectionApi::class.java)
        val callRepository = AppComponentHolder.component!!.getComponent(CallManager2::class.java)
        // This Gson instance carries custom adapters for emergency events, WelsaFenDto and
        // waypoints, and is handed to the controller.
        val gsonBuilder = GsonBuilder().apply {
            registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
            registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
            registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
            registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
            // Dates are read and written with this pattern, which includes milliseconds and a zone
            // offset.
            setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        }
        val gson: Gson = gsonBuilder.create()

        VideoStreamsController(userRepository, components, connectionManager, callRepository, gson)
    }
    internal val controller: VideoStreamsController
        get() = controllerLazy.value

    override val id: FeatureId
        get() = featureId

    /**
     * Returning the controller forces its creation if nothing has read it yet.
     */
    override fun getHost(): MessageChannel {
        return controller
    }

    /**
     * The feature declares no events, no single nav entry and no view factories.
     */
    override fun getEvents(): Collection<Event>? {
        return null
    }

    override fun getNavEntry(): FeatureMenuItem? {
        return null
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T> createItems(data: T): List<FeatureViewFactory<T>> {
        return ArrayList()
    }

    override fun onInit(context: Context) {
        controller.run {
            // Messages are handled on the main thread by ChannelSelectAction, and errors go to
            // StartupErrorLogger.
            disposables.add(messageSubject.observeOn(schedulers.mainThread())
                    .subscribe(ActionDispatcher(ChannelSelectAction(this, context), 28), ActionDispatcher(StartupErrorLogger, 1)))
            // Each current-user value is mapped to a channel and then handled on the io2
            // scheduler.
            disposables.add(userRepository.observeCurrentUser()
                    .map(UserToChannelMapper::invoke)
                    .observeOn(schedulers.io2())
                    .subscribe(ActionDispatcher(ChannelStateChangeHandler(this, context), 29), CallbackAdapter(CallErrorLogger, 0)))
            // startWith makes VideoChannelFilter see the current task before any completion
            // arrives. doFinally runs ClearAndNotifyTask when the stream completes, fails or is
            // disposed.
            disposables.add(callRepository.completedTasks.startWith(callRepository.current)
                    .flatMap(VideoChannelFilter(this)::invoke)
                    .doFinally(ClearAndNotifyTask(this, context))
                    .subscribe(ActionDispatcher(ChannelListUpdater(this, context), 28), ActionDispatcher(ReceiverErrorLogger, 29)))
            // A state passes only if it is not Synchronised and CallActiveFilter also accepts it;
            // only then does StateChangeRefresher run.
            disposables.add(connectionManager.connectionStateObservable
                    .observeOn(schedulers.io2())
                    .filter(ActionDispatcher(UnsynchronisedFilter, 2))
                    .filter(ActionDispatcher(CallActiveFilter(this), 1))
                    .subscribe(FunctionAdapter2(StateChangeRefresher(this), 0), ActionDispatcher(ErrorReporterFallback, 26)))
        }
    }

    override fun onCleared() {
        controller.run {
            // Reading controller here also creates it if it was never read, since it is lazy.
            disposables.clear()
            stopCapture()
            stopPlayer()
        }
    }

    override fun createService(serviceContext: ServiceContext): FeatureMenuItem? {
        var featureMenuItem: FeatureMenuItem? = null

        // Only VIDEO_STREAMS contexts get a start item, whose UsersLoader action starts a call
        // with the context's user ids; any other status returns null.
        if (serviceContext.getStatus() == CallType.VIDEO_STREAMS) {
            featureMenuItem = FeatureMenuItems.createDispatcherItem(
                    R.string.video_streams_call_action_start_title,
                    R.drawable.selector_video_streams_start,
                    1038,
                    false,
                    VideoStreamsFeature::class.java,
                    UsersLoader(this, serviceContext))
        }
        return featureMenuItem
    }

    override fun getNavEntries(event: Any?): List<FeatureMenuItem>? {
        var entries: List<FeatureMenuItem>? = null

        // Events that are not a ServiceContext, and other statuses, return null rather than an
        // empty list; the one item opens EvraFenDialog for VIDEO_STREAMS.
        if (event is ServiceContext && event.getStatus() == CallType.VIDEO_STREAMS) {
            entries = listOf(FeatureMenuItems.createDispatcherItem(
                R.string.call_group_selection_action_title,
                R.drawable.ic_group_selection,
                1037,
                false,
                VideoStreamsFeature::class.java,
                NavAction { EvraFenDialog.open(CallType.VIDEO_STREAMS) }))
        }
        return entries
    }
}
