package app.settings2

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.dialog.DialogManager
import app.model2.UserEntry
import app.notification.ServiceListener
import com.norvivex.flex.features.e2e.SharedKeyDialog
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R

/**
 * End-to-end encryption feature: a menu entry that opens the shared key settings
 * (E2eeSettingsFragment). While that screen is shown it is held in [settings], so a key accepted
 * from another user (SharedKeyDialog) is written through the same preferences. Another user's key
 * comes as a SHARE_KEY_NOTIFICATION notification (the type the key share sends) whose config holds it
 * under [SHARED_KEY]; it is offered in SharedKeyDialog.
 */
class E2eeFeature : NavScreen, ServiceListener {

    override val id: FeatureId
        get() = FeatureId.E2EE

    /**
     * The settings screen while it is shown; null otherwise.
     */
    var settings: E2eeSettingsFragment? = null

    private var navEntry: NavEntryBuilder.BuiltNavEntry? = null

    override fun onInit(context: Context) {
        navEntry = NavEntryBuilder(context, E2eeFeature::class.java).apply {
            titleRes = R.string.feature_e2e_title
            iconRes = R.drawable.ic_e2e_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorChecked = R.color.navigation_drawer_active
            colorDefault = R.color.navigation_drawer_active
            order = FeatureHelper.getOrder(E2eeFeature::class.java)
            extras = FragmentNavExtras(
                E2eeSettingsFragment::class.java.name,
                Bundle(),
                false,
                true
            )
        }.build() as NavEntryBuilder.BuiltNavEntry
        AppComponentHolder.registerObserver(this)
    }

    override fun onCleared() {
        AppComponentHolder.unregisterObserver(this)
        settings = null
    }

    override fun onConfigNotification(type: String, configs: HashMap<String, String>?, sender: UserEntry?) {
        val key = configs?.get(SHARED_KEY)
        if (type != SHARE_KEY_NOTIFICATION || key == null) return
        AppComponentHolder.getModule(DialogManager::class.java)?.addDialog(
            SharedKeyDialog::class.java,
            bundleOf("fromUserName" to sender?.name.orEmpty(), "receivedDecKey" to key)
        )
    }

    override fun onDataNotification(type: String, data: ByteArray, sender: UserEntry?) {}

    override fun getNavEntry(): FeatureMenuItem? = navEntry

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel? = null

    override fun canNavigate(context: Context) = true

    override fun getEvents(): Collection<Event>? = null

    companion object {
        const val SHARE_KEY_NOTIFICATION = "SHARE_KEY_NOTIFICATION"
        /** The config key of the shared word (chosen here: the key share's SharedKeyMap stands in no file). */
        const val SHARED_KEY = "key"
    }
}
