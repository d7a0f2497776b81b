/*
 * Registers the reset-password screen as a navigation feature and relays the server's answer to a
 * password change. onInit recreates resultSubject and builds a drawer entry whose action opens
 * ResetPasswordActivity. Requests go out under CHANGE_ACTION. Incoming notifications of that type
 * reach MessageHandler, which emits their result_id, or -1, on resultSubject. onCleared completes
 * the subject, so later results are dropped until onInit replaces it.
 */
package app.feature.resetpassword

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat


import com.google.protobuf.MessageLite
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppSettings
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.reset_password.ResetPasswordActivity
import com.norvivex.flex.novatek.R

import app.di.MessageChannel
import app.di.MessageType

import app.model2.allowSettings
import app.context.NavAction
import config.LockMode

import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavEntryBuilder
import app.context.NavScreen

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.provider.UserManager

import text.StringTable

import java.util.Locale
import io.reactivex.subjects.PublishSubject

class ResetPasswordFeature : NavScreen, KoinComponent {

    companion object {
        /**
         * ChangePasswordLambda uses this name to send requests and MessageHandler uses it to match
         * replies. Locale.ENGLISH keeps the upper-casing the same under every device locale.
         */
        val CHANGE_ACTION = "${StringTable.get(0)}_CHANGE".uppercase(Locale.ENGLISH)
    }
    private var navEntry: NavEntryBuilder.BuiltNavEntry? = null
    override val id: FeatureId = FeatureId.ResetPassword

    private val settings by inject<UserManager>()
    /**
     * Reassigned in onInit, so a subscriber must take the instance that is current after init. One
     * taken earlier never sees later results.
     */
    var resultSubject = PublishSubject.create<Int>()

    override fun onInit(ctx: Context) {
        resultSubject = PublishSubject.create()
        val builder = NavEntryBuilder(ctx, ResetPasswordFeature::class.java)

        builder.titleRes = R.string.reset_password
        builder.iconRes = R.drawable.ic_reset_password_inactive
        builder.colorPressed = R.color.navigation_drawer_inactive
        builder.colorDefault = R.color.navigation_drawer_active
        builder.colorChecked = R.color.navigation_drawer_active


        builder.order = FeatureHelper.getOrder(ResetPasswordFeature::class.java)
        // The entry is held out of the drawer (the built entry reports this flag as isHiddenFromMenus) in these
        // lock modes of the current user's settings, the same ones that close ResetPasswordActivity.
        builder.hiddenFromMenus = arrayOf(
            LockMode.FORBIDDEN_ALL,
            LockMode.FORBIDDEN_ALL_AND_PREVENT_URL,
            LockMode.ALLOW_BLUETOOTH_ONLY
        ).contains(settings.currentUser.allowSettings)

        // The hidden flag above is read once per onInit, so a later lock mode change shows only
        // after the feature is initialised again.
        builder.visible = true
        builder.action = NavAction { doNavigate(it) }
        // Throws ClassCastException if build() returns anything other than a BuiltNavEntry.
        navEntry = builder.build() as NavEntryBuilder.BuiltNavEntry

    }

    private fun doNavigate(ctx: Context): Boolean {
        // NEW_TASK lets the start succeed when the context given to the action is not an Activity.
        ContextCompat.startActivity(ctx, Intent(ctx, ResetPasswordActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null)
        return false
    }

    override fun getNavEntry(): FeatureMenuItem? {
        return navEntry
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T> createItems(args: T): MutableList<FeatureViewFactory<T>> {
        return mutableListOf()
    }

    override fun getHost(): MessageChannel {
        // Each call makes a new handler, but all of them emit on this feature's current
        // resultSubject.
        return MessageHandler()
    }

    override fun onCleared() {
        resultSubject.onComplete()
    }

    override fun getNavEntries(args: Any?): MutableList<FeatureMenuItem> {
        return mutableListOf()
    }

    override fun getEvents(): Collection<Event>? {
        return null
    }

    inner class MessageHandler : MessageChannel {
        override fun sendMessage(type: MessageType, msg: MessageLite) {
            when (type) {
                MessageType.Notification -> {
                    (msg as? NorvivexProto.Notification)?.apply {
                        // Messages that are not NorvivexProto.Notification, or whose type differs
                        // from CHANGE_ACTION, are ignored.
                        if (this.type == CHANGE_ACTION) {
                            // The first config entry with key result_id and a value supplies the
                            // result. Without one, -1 is emitted, so each matching notification
                            // yields exactly one value.
                            val res = this.configList.firstOrNull { it.hasKey() && it.key == "result_id" && it.hasValue() }
                            if(res != null)
                                resultSubject.onNext(res.value.toInt())
                            else
                                resultSubject.onNext(-1)
                        }
                    }
                }
                else -> {}
            }
        }

        override fun getTargets(): Set<MessageType> {
            return setOf(MessageType.Notification)
        }

    }
}
