/*
 * Registers the user list as a navigation feature. onInit builds a drawer entry that opens
 * ReceiverListFragment, and getNavEntry hands that entry out. createIntent builds a login intent
 * tagged with this feature's class name. The remaining NavScreen hooks return fixed values. onInit
 * must run before getNavEntry returns anything other than null.
 */
package app.userlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.groups.GroupSelection
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import app.userlist2.ReceiverListFragment
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class UserListFeature : NavScreen, KoinComponent {
    /**
     * Stays null until onInit runs. onCleared does not reset it, so the entry outlives clearing.
     */
    private var builtNavEntry: NavEntryBuilder.BuiltNavEntry? = null
    private var appContext: Context? = null

    override val id: FeatureId = FeatureId.UserList

    private val flexService: ComponentRegistry by inject()

    /**
     * Starts at false, and each new subscriber first receives the latest value.
     */
    val enabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Subscribers receive only selections emitted after they subscribe.
     */
    val listeners = PublishSubject.create<GroupSelection>()

    private val disposables = CompositeDisposable()

    override fun onInit(ctx: Context) {
        appContext = ctx
        builtNavEntry = NavEntryBuilder(
            ctx,
            UserListFeature::class.java
        ).apply {
            titleRes = R.string.feature_user_list_title
            iconRes = R.drawable.ic_users_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorChecked = R.color.navigation_drawer_active
            colorDefault = R.color.navigation_drawer_active
            order = FeatureHelper.indexOf(UserListFeature::class.java)
            extras = FragmentNavExtras(ReceiverListFragment::class.java.name, Bundle(), false, true)
        }.build() as NavEntryBuilder.BuiltNavEntry
    }

    override fun onCleared() {
        // Once disposed, a CompositeDisposable disposes anything added later immediately, so
        // subscriptions must not be added after clearing.
        disposables.dispose()
        appContext = null
    }


    override fun <T> createItems(context: T): List<FeatureViewFactory<T>>? =
        null

    fun createIntent(context: Context) = flexService.createLoginIntent(context).apply {
        // Together with NEW_TASK, this starts the login screen in a fresh task and clears any
        // existing one.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Carries the canonical class name so the receiving screen can tell which feature asked
        // for the login.
        putExtra("feature", UserListFeature::class.java.canonicalName)
    }

    override fun getNavEntry(): FeatureMenuItem? =
        builtNavEntry

    override fun canNavigate(context: Context) = true

    override fun getHost() =
        null

    fun getNavEntries() =
        null

    override fun getNavEntries(item: Any?) =
        null

    override fun getEvents(): Collection<Event>? = null
}
