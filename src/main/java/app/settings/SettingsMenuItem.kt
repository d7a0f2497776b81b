/*
 * Provides the settings entry of the navigation drawer and shows or hides it to match the current
 * user's settings-lock value. onInit stores the context, subscribes to config changes and builds
 * the drawer entry once; getNavEntry returns that entry. onCleared drops the subscriptions and
 * broadcasts a close-settings action.
 */
package app.settings

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import android.content.Context
import android.content.Intent
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import config.LockMode
import app.features.FeatureManager
import app.model2.allowSettings
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureHelper
import app.context.FeatureViewFactory
import app.context.NavAction
import app.context.NavEntryBuilder
import app.context.NavScreen
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.Preferences
import app.provider.UserManager
import app.di.MessageChannel
import app.ui.support.sendSecureBroadcast
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class SettingsMenuItem : NavScreen, KoinComponent {

    private val menuId = FeatureId.Settings

    /**
     * Set by onInit and used by onCleared; before onInit it is null and no broadcast is sent.
     */
    private var context: Context? = null

    /**
     * The three inject delegates resolve their instances on first .value access, not at
     * construction.
     */
    private val serviceLazy = inject<FeatureManager>()

    private val configLazy = inject<UserManager>()

    private val accessLazy = inject<SettingsStore>()

    private val disposables = CompositeDisposable()

    /**
     * Null until onInit builds it, so getNavEntry returns null before init.
     */
    private var drawerItem: NavEntryBuilder.BuiltNavEntry? = null

    override val id: FeatureId get() = menuId

    /**
     * Calling onInit again adds a second subscription and replaces the drawer entry.
     */
    override fun onInit(ctx: Context) {
        context = ctx

        // Shows or hides the settings entry when the current user's "allow_stngs" value changes.
        disposables.plusAssign(getConfig().observeStringConfig("allow_stngs")
            .filter { (userId, _, _) ->
                userId.toInt() == getConfig().currentUser.id && !accessLazy.value.isBlocked()
            }
            .map { (_, _, value) -> value }
            .distinctUntilChanged()
            .subscribe({ value ->
                accessLazy.value.setLockConfig(value)
                // Only distinct values for the current user pass, and only while settings are not
                // blocked. The value is saved with setLockConfig before visibility is chosen, and
                // an error ends the stream after being passed to SilentCrashHandler.
                if (isRestricted(value)) {
                    serviceLazy.value.hideFeature(this.javaClass)
                } else {
                    serviceLazy.value.showFeature(this.javaClass)
                }
            }) { throwable ->
                SilentCrashHandler(throwable)
            })

        // The entry is built once here, so hiddenFromMenus reflects the access value only as it stood at
        // init.
        drawerItem = NavEntryBuilder(ctx, SettingsMenuItem::class.java).run {
            titleRes = R.string.action_settings_title
            iconRes = R.drawable.ic_settings_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            // Drawer order comes from the feature order of this class, not from a local constant.
            order = FeatureHelper.getOrder(SettingsMenuItem::class.java)
            // A blocked store always leaves the entry in menus; otherwise a restricted mode hides
            // it, e.g. not blocked plus FORBIDDEN_ALL gives true.
            hiddenFromMenus = !accessLazy.value.isBlocked()
                    && isRestricted(getConfig().currentUser.allowSettings.value)
            visible = true
            // Choosing the entry opens the settings screen; the context may be the application's.
            action = NavAction { context ->
                context.startActivity(Intent(context, Preferences::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // The cast throws ClassCastException if build returns another type.
            build() as NavEntryBuilder.BuiltNavEntry
        }
    }

    override fun onCleared() {
        // clear disposes the config subscription but leaves the container usable for a later
        // onInit.
        disposables.clear()

        val closePrefsIntent = Intent("flex.close.settings")
        AutoTagLogger.debug { "sendBroadcast: Utils.logIntent(closePrefsIntent))" }

        context?.sendSecureBroadcast(closePrefsIntent)
    }

    /**
     * Navigation is never refused, and the null returns below supply no items, host, child entries
     * or events.
     */
    override fun canNavigate(context: Context): Boolean = true

    override fun <T> createItems(item: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel? = null

    override fun getNavEntries(item: Any?): List<FeatureMenuItem>? = null

    override fun getEvents(): Collection<Event>? = null

    override fun getNavEntry(): FeatureMenuItem? = drawerItem

    fun getConfig() = configLazy.value

    private fun isRestricted(value: String): Boolean {
        // Exactly these three lock modes restrict settings; any other mode from fromValue leaves
        // the entry visible.
        val restrictedValues = arrayOf(
            LockMode.FORBIDDEN_ALL,
            LockMode.ALLOW_USER_AND_PASS,
            LockMode.FORBIDDEN_ALL_AND_PREVENT_URL,
        )

        val accessMode = LockMode.fromValue(value)
        return restrictedValues.contains(accessMode)
    }

}
