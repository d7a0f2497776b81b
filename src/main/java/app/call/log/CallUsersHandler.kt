/*
 * Holds two untyped values whose meaning depends on the entry point called. accept reads them as a
 * LwpManager and a Context and starts listening for call-state changes. perform reads them as a
 * ServiceContext and a FeatureContract and starts a call to that source's users. Calling an entry
 * point that does not match the values held fails with a ClassCastException at its first cast.
 */
package app.call.log

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.context.NavAction
import app.context.ServiceContext
import app.model2.UserEntry
import app.handlers2.BooleanStateHandler
import app.handlers2.LwpManager
import app.handlers2.PhoneCallStateListener
import app.handlers2.RegisterPhoneStateLog
import app.ui.support.showToast
import com.norvivex.flex.novatek.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Shared action holder: as a consumer it registers the phone state listener of a [LwpManager]
 * for the given context; as a navigation action it starts a call to the users of a [ServiceContext].
 */
class CallUsersHandler(
    val first: Any,
    val second: Any
) : NavAction, Consumer<Any?> {

    override fun accept(i: Any?) {
        val manager = first as LwpManager
        val context = second as Context
        AutoTagLogger.debug(RegisterPhoneStateLog)
        // The listener is stored on the manager before listen is called, so the callStates stream
        // below comes from the same instance the TelephonyManager notifies.
        manager.phoneStateListener = PhoneCallStateListener()
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.listen(manager.phoneStateListener!!, PhoneStateListener.LISTEN_CALL_STATE)
        val handler = BooleanStateHandler(manager)
        // Call states pass through the manager's lifecycle transformer and are handled on the main
        // thread by a BooleanStateHandler. The Disposable returned by subscribe is not kept.
        manager.phoneStateListener!!.callStates
            .compose(manager.lifecycleTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { handler(it) }
            .subscribe()
    }

    override fun perform(context: Context) {
        val usersSource = first as ServiceContext
        // A null item list counts as empty. With no users, a short toast shows the not-selected
        // message, and it is skipped if that string resource is empty. Otherwise a video call
        // starts with every listed user.
        val feature = second as FeatureContract
        ({ c: List<UserEntry> ->
            if (c.isEmpty()) {
                val message = feature.context.resources.getString(R.string.video_call_users_not_selected)
                if (message.isNotEmpty()) {
                    feature.context.showToast(message, Toast.LENGTH_SHORT)
                }
            } else {
                feature.startCall(c, true)
            }
        })(usersSource.getItems() ?: emptyList())
    }
}
