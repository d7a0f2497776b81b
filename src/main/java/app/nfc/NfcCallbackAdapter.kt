/*
 * One adapter implements several callback interfaces and serves each by casting the wrapped target
 * to the type that callback needs, so an instance only works for callbacks that match its target;
 * a mismatched target throws ClassCastException when the callback fires. NfcFeature creates it
 * with itself as target and uses it as its menu entry's action. That path goes through perform,
 * which ignores the target and launches NfcActivity. The other callbacks expect a Function9, a
 * ReceiverListFragment or a SelectChannelFragment as target, and accept expects its argument to be
 * an Enqueable.
 */
package app.nfc

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AutoTagLogger
import app.channels.ui2.State
import app.context.NavAction
import app.ui.support.showToastRes
import app.userlist2.ReceiverListFragment
import com.norvivex.flex.features.nfc.NfcActivity
import com.norvivex.flex.novatek.R
import io.sentry.HubAdapter
import io.sentry.SentryLevel
import io.sentry.hints.Enqueable
import io.sentry.util.HintUtils
import ui.SelectChannelFragment
import ui.SetupMenuClickErrorLog

class NfcCallbackAdapter(
    private val target: Any
) : NavAction, Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    io.reactivex.functions.Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, State>,
    HintUtils.SentryConsumer<Any> {

    /**
     * Casts the target to a Kotlin Function9, passes the nine arguments through unchanged and
     * returns its State.
     */
    override fun apply(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, arg6: Any?,
                   arg7: Any?, arg8: Any?, arg9: Any?): State =
        (target as Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, State>)
            .invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9)

    /**
     * Target must be the error-report transport and envelope its Enqueable hint; the debug line is
     * logged only after markEnqueued() returns.
     */
    override fun accept(envelope: Any) {
        (envelope as Enqueable).run {
            markEnqueued()
        }
        HubAdapter.getInstance().options.logger.log(SentryLevel.DEBUG, "Envelope enqueued")
    }

    override fun onRefresh() {
        (target as ReceiverListFragment).run {
            // The refresh indicator is switched off before reloadReceivers is called, not after it
            // returns.
            isRefreshing = false
            reloadReceivers()
        }
    }

    override fun perform(context: Context?) {
        // A null context fails here with NullPointerException. FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work even when the context is not an Activity.
        Intent(context!!, NfcActivity::class.java)
            .also { intent ->
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        with(target as SelectChannelFragment) {
            var handled = false
            // Only item_done is handled. A null item or any other id returns false, so the toolbar
            // can pass the click on.
            when (item?.itemId) {
                R.id.item_done -> {
                    try {
                        addStatusMessageShortcut(checkedChannel)
                        handled = true
                    } catch (illegalState: IllegalStateException) {
                        AutoTagLogger.error(SetupMenuClickErrorLog(illegalState))
                        requireContext().showToastRes(R.string.select_channel_toast, Toast.LENGTH_SHORT)
                    }
                }
            }
            return handled
        }
    }

}
