/*
 * Drives the privacy policy navigation entry. onInit watches the current user's "allow_stngs"
 * config value. Unless the settings store reports blocked, it saves that value as the lock config,
 * hides the feature for LockMode.FORBIDDEN_ALL_AND_PREVENT_URL and shows it for any other mode.
 * onInit also builds the menu entry that getNavEntry returns from then on. Dependencies come
 * lazily from Koin, the subscription lives in a CompositeDisposable that onCleared empties, and
 * the other NavScreen hooks return null.
 */
package app.events

import android.content.Context
import app.features.FeatureManager
import app.context.NavEntryBuilder
import app.context.NavEntryBuilder.BuiltNavEntry
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.settings2.PreferenceActions
import app.model2.allowSettings
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import config.LockMode
import app.di.MessageChannel
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.disposables.CompositeDisposable

class PrivacyPolicyItem : NavScreen, KoinComponent {

    override val id = FeatureId.PrivacyPolicy

    /**
     * Resolved from Koin on the first .value read, not when the item is constructed.
     */
    private val navigatorLazy = lazy { get<FeatureManager>() }
    private val settingsLazy = lazy { get<UserManager>() }
    private val privacyPrefsLazy = lazy { get<SettingsStore>() }

    /**
     * Stays null until onInit runs, so getNavEntry returns null before then.
     */
    private var _menuItem: BuiltNavEntry? = null

    private val disposables = CompositeDisposable()

    override fun getNavEntry(): FeatureMenuItem? = _menuItem
    override fun canNavigate(context: Context) = true

    override fun onInit(context: Context) {
        // Drops emissions for other users and any that arrive while the store is blocked, so
        // visibility keeps its last state. The third Triple element is the config string, and a
        // repeat such as "a" then "a" passes only once.
        settingsLazy.value
            .observeStringConfig("allow_stngs")
            .filter { (userId, _) ->
                userId == settings.currentUser.id && !privacyPrefsLazy.value.isBlocked()
            }
            .map(TripleStringSelector::invoke)
            .distinctUntilChanged()
            .subscribe(
                {
                    // The raw string is stored first, before the mode is derived from it.
                    privacyPrefsLazy.value.setLockConfig(it)
                    val lockMode = LockMode.fromValue(it)
                    when (lockMode) {
                        LockMode.FORBIDDEN_ALL_AND_PREVENT_URL -> {
                            navigatorLazy.value.hideFeature(this::class.java)
                        }
                        else -> {
                            navigatorLazy.value.showFeature(this::class.java)
                        }
                    }
                },
                ThrowableLogger::invoke
            )
            .let { disposables.plusAssign(it) }

        _menuItem = NavEntryBuilder(context, PrivacyPolicyItem::class.java).apply {
            titleRes = R.string.privacy_policy
            iconRes = R.drawable.ic_prvacy_policy_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            order = FeatureHelper.getOrder(PrivacyPolicyItem::class.java)

            // Read once at init, so later config updates toggle visibility through the
            // subscription above but never recompute hiddenFromMenus.
            hiddenFromMenus = !privacyPrefsLazy.value.isBlocked() &&
                settings.currentUser.allowSettings == LockMode.FORBIDDEN_ALL_AND_PREVENT_URL
            visible = true
            action = PreferenceActions.privacyPolicyAction
        }.build() as BuiltNavEntry
    }

    /**
     * clear() disposes the config subscription but leaves the container usable for later
     * additions.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * This screen contributes no child items, host channel, sub-entries or events.
     */
    override fun <T> createItems(item: T): List<FeatureViewFactory<T>>? = null
    override fun getHost(): MessageChannel? = null
    override fun getNavEntries(item: Any?): List<FeatureMenuItem>? = null
    override fun getEvents(): Collection<Event>? = null

    /**
     * Every read goes through settingsLazy, so the same UserManager instance is returned each
     * time.
     */
    val settings: UserManager get() = settingsLazy.value
}
