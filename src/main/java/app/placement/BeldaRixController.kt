/*
 * Keeps one navigation menu entry whose target fragment follows the current user's access rights.
 * onInit runs a single Rx chain that maps the user's "trgm" property to an AccessRights value,
 * skips values the stored entry already holds, builds a new entry and stores it in placement,
 * which getNavEntry returns. Replacing an entry also re-registers the feature, and onCleared
 * clears the subscription.
 */
package app.placement

import android.content.Context
import android.os.Bundle
import app.analytics.SilentCrashHandler
import app.beacon.map.BeldaRixFragment
import app.beacon.supervisor.SupervisorBeldaRixFragment
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.MessageChannel
import app.features.FeatureManager
import app.model2.UserEntry
import app.provider.UserManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppSettings
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class BeldaRixController : NavScreen, KoinComponent {
    private val placementId = FeatureId.BeldaRix

    /**
     * Null until the first access-rights value has passed through the chain in onInit; its
     * arguments bundle carries the rights it was built for.
     */
    private var placement: FeatureMenuItem? = null

    private val settings = lazy { get<FeatureManager>() }
    private val userSession = lazy { get<UserManager>() }

    private val disposables = CompositeDisposable()

    override fun onInit(ctx: Context) {
        disposables.plusAssign(
            userSession.value.observeCurrentUser()
                .switchMap { user: UserEntry ->
                    user.observeProperty("trgm")
                        .map {
                            // Reads the property from the user rather than using the emitted
                            // value; a key missing from byKey, such as an unknown string, falls
                            // back to DEFAULT.
                            AppSettings.AccessRights.byKey[user.getStringProperty("trgm")]
                                ?: AppSettings.AccessRights.DEFAULT
                        }
                }
                .distinctUntilChanged()
                .filter {
                    // Passes a value only when it differs from the rights stored in the current
                    // entry's bundle; while placement is null the cast gives null, so the first
                    // value always passes.
                    placement?.destination?.arguments
                        ?.getSerializable("beacon_placement_access_rights_args") as? AppSettings.AccessRights != it
                }
                .map { accessRights ->
                    val entryBuilder = NavEntryBuilder(ctx, BeldaRixController::class.java)
                    entryBuilder.titleRes = R.string.action_beacon_placement
                    entryBuilder.iconRes = R.drawable.ic_map_goto
                    entryBuilder.colorPressed = R.color.navigation_drawer_inactive
                    entryBuilder.colorDefault = R.color.navigation_drawer_active
                    entryBuilder.colorChecked = R.color.navigation_drawer_active
                    entryBuilder.order = FeatureHelper.getOrder(BeldaRixController::class.java)
                    entryBuilder.visible = true
                    // SUPERVISOR opens SupervisorBeldaRixFragment; every other value, including
                    // DEFAULT, opens BeldaRixFragment.
                    entryBuilder.extras = FragmentNavExtras(
                        (
                                if (accessRights == AppSettings.AccessRights.SUPERVISOR)
                                    SupervisorBeldaRixFragment::class.java.name else
                                    BeldaRixFragment::class.java.name
                                ),
                        Bundle().apply {
                            // This key must match the one read in the filter above, or every
                            // emission would rebuild the entry.
                            putSerializable(
                                "beacon_placement_access_rights_args",
                                accessRights,
                            )
                        },
                        true,
                        false,
                    )
                    entryBuilder.build()
                }
                .subscribe({
                    val pPlacement = placement
                    // Taken before placement is overwritten, so only a second or later entry
                    // triggers re-registration.
                    val isReplace = pPlacement != null
                    placement = it

                    // Re-register the feature so the menu picks up the new entry
                    if (isReplace) {
                        settings.value.run {
                            // Skipped when the feature is not registered, so this never enables a
                            // feature on its own.
                            if (isFeatureRegistered(BeldaRixController::class.java)) {
                                this.disableFeature(BeldaRixController::class.java)
                                this.enableFeature(BeldaRixController::class.java)
                            }
                        }
                    }
                }, ErrorLogger),
        )
    }

    override fun getNavEntry() = placement

    override fun onCleared() = disposables.clear()

    override fun getHost(): MessageChannel? = null

    override val id: FeatureId get() = placementId

    override fun canNavigate(context: Context) = true

    override fun getEvents(): MutableCollection<Event>? = null

    override fun <T> createItems(parent: T): List<FeatureViewFactory<T>> = ArrayList()

    override fun getNavEntries(location: Any?): MutableList<FeatureMenuItem> = ArrayList()

    /**
     * Used as onError; once it runs the subscription has ended, so later rights changes no longer
     * rebuild the entry.
     */
    object ErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(crash: Throwable) {
            SilentCrashHandler(crash)
        }
    }
}
