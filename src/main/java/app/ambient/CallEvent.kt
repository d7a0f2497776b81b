package app.ambient

import android.app.NotificationManager
import android.content.Context
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.diff2.SchedulerProvider
import app.emergency2.EmergencyGateway
import app.provider.UserManager
import app.ptt3.CallState
import app.ptt3.PttContext
import app.ptt3.StateController
import app.ptt3.SysfsLedController
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The user-action journal feature, as its users find it (FeatureHelper2, by this class): while it
 * runs it holds the journal presenter, which records missed calls on the server's journal, reads
 * them back for the call history and shows the unread ones as missed-call notifications.
 */
class CallEvent : NavScreen, KoinComponent {
    var presenter: UserActionJournalPresenter? = null
        private set

    /** The same presenter; the history screens and the video call read it under this name. */
    val journalPresenter: UserActionJournalPresenter?
        get() = presenter

    override val id = FeatureId.UserActionJournal

    /** The missed-call notifications' buttons, while the feature runs. */
    private var receiver: Pair<Context, FileTransferService>? = null

    override fun onInit(context: Context) {
        val userManager = AppComponentHolder[UserManager::class.java]
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        presenter = UserActionJournalPresenter(
            get<EmergencyGateway>(),
            userManager,
            MissedCallNotifier(context, userManager, notificationManager),
            StateController(PttContext(CallState.Idle, SysfsLedController(), get<SchedulerProvider>()))
        )
        receiver = context to FileTransferService(this).also { it.register(context) }
    }

    override fun onCleared() {
        receiver?.let { (context, broadcastReceiver) -> context.unregisterReceiver(broadcastReceiver) }
        receiver = null
        presenter?.stop()
        presenter = null
    }

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun getHost(): MessageChannel? = null

    override fun canNavigate(context: Context) = true

    override fun <T> createItems(item: T): List<FeatureViewFactory<T>>? = null

    override fun getNavEntries(item: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null
}
