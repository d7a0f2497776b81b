/*
 * Plugs user profiles into navigation as a screen. onInit builds a UserProfileInteractor from
 * injected services, registry lookups, the current user id and the server id, and onCleared tears
 * it down. A profile navigation entry is offered only for a UserEntry. The screen listens for the
 * three user profile events and creates no view items. onInit must run before onCleared or before
 * anything else that reads the interactor.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import app.analytics.AutoTagLogger
import app.config.flags.ConfigStore
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.SimpleNavEntry
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.emergency2.EmergencyGateway
import app.model2.UserEntry
import app.provider.UserManager
import app.profile.avatar.UserProfileFragment
import app.schema.SchemaLoadUseCase
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserProfileFeature : NavScreen, KoinComponent {

    /**
     * Resolved on first use; the !! throws if no UserManager module is registered.
     */
    private val userManagerLazy = lazy { AppComponentHolder.getModule(UserManager::class.java)!! }

    private val schemaUseCaseLazy: Lazy<SchemaLoadUseCase> = inject()

    private val gatewayHelperLazy: Lazy<EmergencyGateway> = inject()

    override val id = FeatureId.UserProfile

    /**
     * Set in onInit; reading it earlier, including in onCleared, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userProfileInteractor: UserProfileInteractor

    val interactor: ProfileInteractor
        get() = userProfileInteractor

    /**
     * The server id comes from ConfigStore, and the current user id is read once here, so the
     * interactor keeps that id even if the current user later changes.
     */
    override fun onInit(ctx: Context) {
        val serverId = AppComponentHolder.getModule(ConfigStore::class.java)!!.serverId
        userProfileInteractor =
            UserProfileInteractor(
                gatewayHelperLazy.value,
                schemaUseCaseLazy.value,
                ::getGoToProfileAction,
                userManagerLazy.value.currentUser.userId,
                serverId
            )
    }

    /**
     * Unregisters the listener before dropping the presenters so user changes stop arriving;
     * clear() disposes all subscriptions but leaves the container reusable.
     */
    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
        AppComponentHolder.unregisterObserver(userProfileInteractor.listener)
        userProfileInteractor.statusPresenter?.stop()
        userProfileInteractor.avatarPresenter?.stop()
        userProfileInteractor.userProfilePresenter = null
        userProfileInteractor.avatarPresenter = null
        userProfileInteractor.statusPresenter = null
        userProfileInteractor.disposables.clear()
    }

    /**
     * Builds a menu entry that opens UserProfileFragment with the user's id and name as arguments;
     * the name is null when UserManager has no user with that id.
     */
    fun getGoToProfileAction(userId: Int): FeatureMenuItem {
        return SimpleNavEntry(
            R.string.userprofile_title,
            R.drawable.ic_users_inactive,
            9,
            FragmentNavExtras(UserProfileFragment::class.java.name, Bundle().apply {
                putInt("extraUserId", userId)
                putString("extraUserName", userManagerLazy.value.getUser(userId)?.name)
            }, true, false),
            null,
            true,
            UserProfileFeature::class.java
        )
    }

    override fun getNavEntry(): FeatureMenuItem? = null

    /**
     * Only a UserEntry yields an entry; any other value, including null, yields an empty list.
     */
    override fun getNavEntries(eventData: Any?): List<FeatureMenuItem> =
        (eventData as? UserEntry)?.let { listOf(getGoToProfileAction(it.userId)) } ?: mutableListOf()

    override fun getEvents(): Collection<Event> =
        listOf(Event.USER_PROFILE_CREATED, Event.USER_PROFILE_UPDATED, Event.USER_PROFILE_DELETED)

    override fun canNavigate(context: Context): Boolean = true

    override fun <T : Any?> createItems(eventData: T?): List<FeatureViewFactory<T>> = mutableListOf()

    override fun getHost(): MessageChannel? = null

}
