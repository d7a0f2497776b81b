package app.debugconfig2

import androidx.lifecycle.MutableLiveData
import app.di.MessageType
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.listeners.ActionRunnable
import app.model2.UserEntry
import app.notification.ConnectionService
import app.provider.UserManager
import com.norvivex.flex.NorvivexProto
import connection.ConnectionApi
import io.reactivex.Completable

/**
 * The debug tools' user config page: reads a config field of a chosen user, posts a new value for
 * it to the server (a UserState with that config), and sends the user a notification.
 */
class DebugUserConfigViewModel(
    private val userManager: UserManager,
    @JvmField
    val connectionManager: ConnectionApi,
    private val connectionService: ConnectionService,
    private val schedulerProvider: SchedulerProvider?
) : BaseViewModel() {

    val receivedFieldValue = MutableLiveData<String>()
    val statusMessage = MutableLiveData<String>()

    /** Shows a line in the page's status text. */
    inner class NotificationController {
        fun show(text: String) = statusMessage.postValue(text)
    }

    val notificationController = NotificationController()

    /** The users the page offers (its user spinner). */
    val users: List<UserEntry>
        get() = userManager.users

    fun requestUserConfig(userId: Int, fieldName: String) {
        val user = userManager.getUser(userId)
        if (user == null) {
            notificationController.show("Unknown user $userId")
            return
        }
        receivedFieldValue.postValue(user.getPropertyOrDefault(fieldName, ""))
    }

    fun postConfigToServer(userId: Int, fieldName: String, fieldValue: String) {
        val userState = NorvivexProto.UserState.newBuilder()
        userState.userId = userId
        userState.addConfig(NorvivexProto.KeyValue.newBuilder().setKey(fieldName).setValue(fieldValue))
        connectionManager.send(MessageType.UserState, userState)
        notificationController.show("Config sent")
    }

    /** Sends the user a notification of the given type with no data; the page shows when it went out. */
    fun sendNotification(userId: Int, type: String) {
        val user = userManager.getUser(userId) ?: return
        disposables.add(Completable.fromAction { connectionService.sendWithData(user, type, ByteArray(0)) }
            .subscribeOn(schedulerProvider!!.io2())
            .subscribe(ActionRunnable(this, 2), { notificationController.show("Notification failed: ${it.message}") }))
    }
}
