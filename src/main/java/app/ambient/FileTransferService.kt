package app.ambient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.call.BrideVelFeature
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.provider.UserManager

/**
 * The receiver of the missed-call notifications' broadcasts (MissedCallNotifier), registered while the
 * user-action journal feature [feature] runs: mark one entry read, call the caller back through the
 * individual call (and mark the entry read), mark all read. The intents carry "journalId",
 * "notificationId" and "callBackUserId"; the notification goes away.
 */
class FileTransferService(private val feature: CallEvent) : BroadcastReceiver() {

    val journalPresenter: UserActionJournalPresenter?
        get() = feature.journalPresenter

    override fun onReceive(context: Context, intent: Intent) {
        val journalId = intent.getIntExtra("journalId", -1)
        val notificationId = intent.getIntExtra("notificationId", -1)
        when (intent.action) {
            MARK_ALL_AS_READ -> OpenMissedCallsLambda(-1, this)()
            MARK_AS_READ -> journalPresenter?.markAsRead(journalId)
            SEND_CALL_BACK -> {
                journalPresenter?.markAsRead(journalId)
                AppComponentHolder[UserManager::class.java].getUser(intent.getIntExtra("callBackUserId", -1))?.let { user ->
                    FeatureHelper2(BrideVelFeature::class.java).useFeature { it.callController.showContact(user) }
                }
            }
        }
        journalPresenter?.journalView?.onSelected(notificationId)
    }

    fun register(context: Context) {
        val filter = IntentFilter().apply {
            addAction(MARK_AS_READ)
            addAction(SEND_CALL_BACK)
            addAction(MARK_ALL_AS_READ)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(this, filter)
    }

    companion object {
        const val MARK_AS_READ = "com.norvivex.flex.uaj.MARK_AS_READ"
        const val SEND_CALL_BACK = "com.norvivex.flex.uaj.SEND_CALL_BACK"
        const val MARK_ALL_AS_READ = "com.norvivex.flex.uaj.MARK_ALL_AS_READ"
    }
}
