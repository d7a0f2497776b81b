/*
 * A logout navigation screen that, once onInit runs, owns a LogoutManager and a drawer entry with
 * the logout title, icon, colors, feature order and a CallbackHandler action bound to this item.
 * Before onInit, getNavEntry and logoutHandler both return null. Logout requests go out through
 * logoutRequests, a hot subject that reaches only subscribers present at emission. The other
 * overrides return null or true, so the item adds no sub-items, host, entries or events and can
 * always be navigated to.
 */
package app.logout

import android.content.Context
import app.callrequest.CallbackHandler
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.di.MessageChannel
import app.context.NavEntryBuilder
import app.context.NavScreen
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.logout.LogoutManager
import com.norvivex.flex.novatek.R
import io.reactivex.subjects.PublishSubject

class LogoutMenuItem : NavScreen {

    override val id: FeatureId = FeatureId.Logout

    val logoutRequests: PublishSubject<Boolean> = PublishSubject.create()

    var logoutHandler: LogoutManager? = null
        private set
    private var drawerItem: NavEntryBuilder.BuiltNavEntry? = null

    override fun onInit(context: Context) {
        logoutHandler = LogoutManager(context)

        val featureClass = LogoutMenuItem::class.java
        val builder = NavEntryBuilder(context, featureClass)
        builder.titleRes = R.string.logout
        builder.iconRes = R.drawable.ic_logout_inactive
        builder.colorPressed = R.color.navigation_drawer_inactive
        builder.colorDefault = R.color.navigation_drawer_active
        builder.colorChecked = R.color.navigation_drawer_active
        builder.order = FeatureHelper.getOrder(featureClass)
        builder.visible = true
        builder.action = CallbackHandler(this, 0)
        // The cast throws if build returns a different entry type.
        drawerItem = builder.build() as NavEntryBuilder.BuiltNavEntry
    }

    override fun onCleared() {

    }

    override fun getNavEntry(): FeatureMenuItem? {
        return drawerItem
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? {
        return null
    }

    override fun getHost(): MessageChannel? {
        return null
    }

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? {
        return null
    }

    override fun getEvents(): Collection<Event>? {
        return null
    }

}
