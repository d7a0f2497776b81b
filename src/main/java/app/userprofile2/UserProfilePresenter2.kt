/*
 * Presents a user's profile and avatar. bind loads the profile and its schema and keeps both for
 * later edits. It also feeds four subjects whose subscriptions push colors, the avatar bitmap,
 * roles and statuses, the name and online state, and message ids to the view on the main thread.
 * The edit methods send a change map through profileRepository.getProfiles for the stored profile
 * and push the reply back into the same subjects, so the view refreshes through the bind
 * subscriptions. bind must run before any edit takes effect, and stop or unbind drop the stored
 * state and the user-list observer.
 */
package app.userprofile2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.util.ViewPresenter
import app.provider.UserListener
import app.provider.UserManager
import app.model2.UserEntry
import app.profile.avatar.AvatarProfileView
import app.profile2.ProfileConverter
import app.profile2.UserProfileMapper
import app.userprofile.model.ProfileItem
import app.userprofile.model.RoleModel
import app.userprofile.model.Status2
import app.userprofile.model.UserProfileModel
import app.diff2.SchedulerProvider
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import app.util.Optional
import userprofile.UserProfileApi
import userprofile.UserProfileRepository
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Besides its presenter role it implements AvatarContract and AvatarView2, and bind returns this
 * same instance as the AvatarView2.
 */
class UserProfilePresenter2(
    private val userManager: UserManager,
    private val profileRepository: UserProfileApi,
    private val rolesMapper: ProfileConverter,
    private val profileConverter: UserProfileMapper,
    private val currentUserId: Int,
    private val pageSize: Int,
    private val schedulerProvider: SchedulerProvider,
) : ViewPresenter<AvatarProfileView>(), AvatarContract, AvatarView2 {
    /**
     * Carries string resource ids to show as messages, and bind drops ids of zero or below. Being
     * a PublishSubject, it loses any id emitted while no view is subscribed.
     */
    internal val messageResIdSubject = PublishSubject.create<Int>()

    /**
     * Holds the latest role list and, as a BehaviorSubject, replays it to a view bound later.
     * setStatus refuses to run until it has a value.
     */
    internal val rolesSubject = BehaviorSubject.create<List<RoleModel>>()
    /**
     * Latest display model wrapped in Optional. bind's subscription skips empty values and repeats
     * of an equal model.
     */
    private val statusItemsSubject = BehaviorSubject.create<Optional<UserProfileModel>>()
    /**
     * Name and online state of the shown user. bind seeds it from userManager, and
     * UserListListener then updates it.
     */
    private val usernameStatusSubject = BehaviorSubject.create<UsernameOnlineStatus>()
    /**
     * Holds the edit requests and bind's first lookups. stop clears it, which disposes pending
     * requests and so resets updating through their doOnDispose.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set on each combined result in bind and used as the target of every edit request. It is null
     * until a profile and a schema have both arrived, and again after stop or unbind.
     */
    private var selectedUserProfile: UserProfile? = null
    /**
     * Schema paired with the stored profile. A reply that arrives while it is null is dropped,
     * leaving the view unchanged.
     */
    private var profileSchema: UserProfileSchema? = null
    @Volatile
    private var updating: Boolean = false
    /** The updating flag, as StatusResetOnSuccess clears it. */
    var isUpdating: Boolean
        get() = updating
        set(value) { updating = value }
    /**
     * Observer registered in bind for the shown user, kept so that stop and unbind can unregister
     * it.
     */
    private var userListListener : UserListListener?=null

    override fun unbind(view: AvatarProfileView) {
        // Unbinding drops the schema, profile and user-list observer, so that no stale data or
        // duplicate listener outlives the view.
        profileSchema = null
        userListListener?.let {
            AppComponentHolder.unregisterObserver(it)
            userListListener = null
        }
        selectedUserProfile = null
        unbindView(view)
    }

    /**
     * Resets the avatar to the converter's default colors through setAvatarColors. It therefore
     * sends the same update request and is likewise ignored for another user's profile.
     */
    override fun clearAvatar() {
        AutoTagLogger.debug{
            "onAvatarImageRemoved"
        }
        profileConverter.apply {
            setAvatarColors(getDefaultBackgroundColor(), getDefaultTextColor())
        }
    }

    override fun setStatus(selectedItem: ProfileItem) {
        AutoTagLogger.debug{
            "onStatusSelected: $selectedItem"
        }
        val selectedUserProfile = this.selectedUserProfile
        // Only status changes check the flag. A status change made while any edit is pending gets
        // a message instead of a request.
        if (updating) {
            AutoTagLogger.debug{
                "Unable to update status, already updating"
            }
            messageResIdSubject.onNext(R.string.userprofile_status_change_updating)
            return
        }
        // The roles and the profile both come from bind's first combined result. Before that
        // result arrives, the selection is logged and ignored.
        if (!rolesSubject.hasValue() || selectedUserProfile == null) {
            AutoTagLogger.debug{
                "Unable to select statusItem ($selectedItem" + ")" +
                        "!" +
                        " rolesSubject" + ".hasValue == " + rolesSubject.hasValue() +
                        ", " +"selectedUserProfile == $selectedUserProfile"
            }
            return
        }
        // Items other than Status2 are ignored. The flag is raised synchronously here, before
        // subscribing, so a repeat call is refused even if the request has not started yet.
        if (selectedItem is Status2) {
            updating = true

            // A null status name is sent as an empty string. The reply is converted with the
            // stored schema into a new role list, which the roles subscription in bind shows.
            disposables.add(
                profileRepository.getProfiles(
                    selectedUserProfile.userId,
                    selectedUserProfile.serverId, mapOf("Status" to (selectedItem.name ?: ""))
                )
                    .doOnEach { updating = false }
                    .doOnDispose { updating = false }
                    .subscribe({ profile: UserProfile ->
                        profileSchema?.let { schema ->
                            rolesSubject.onNext(rolesMapper.toProfiles(schema, profile))
                        }
                    }, {
                        // Errors end here and never reach the view. doOnEach has already cleared
                        // the flag for them.
                        SilentCrashHandler(
                            it
                        )
                    })
            )
        }
    }

    override fun setAvatarColors(
        primaryColor: Int,
        secondaryColor: Int
    ) {
        // The color map is built and logged before the ownership check, so it is computed even
        // when no request follows.
        val avatarUpdateMap: Map<String, Any> = profileConverter.avatarFromColors(primaryColor, secondaryColor)
        AutoTagLogger.debug{
            "onColorsSelected: avatarUpdateMap=${avatarUpdateMap}"
        }
        // Only the signed-in user's own profile can be edited. For example, with currentUserId 7
        // and a stored profile of user 9, the method returns without a request, which matches
        // setEditingEnabled in bind.
        val selectedUserProfile: UserProfile = selectedUserProfile?.takeIf { it.userId == currentUserId } ?: return
        val list = profileRepository.getProfiles(
            selectedUserProfile.userId,
            selectedUserProfile.serverId,
            avatarUpdateMap
        )
            .doOnSubscribe {
                // The busy flag is raised only when the request is actually subscribed and cleared
                // on the first reply, an error or disposal.
                updating = true
            }
            .doOnEach {
                // doOnEach fires on next, error and completion alike, so the flag clears on the
                // first reply even if the stream goes on.
                updating = false
            }
            .doOnDispose { updating = false }
            .doOnNext { profile: UserProfile ->
                val profileSchema = this.profileSchema
                if (profileSchema != null) {
                    // Passes false here, where bind passes true. The model goes through
                    // statusItemsSubject, so the bind subscription redraws the colors and the
                    // avatar.
                    val mapToProfile = profileConverter.mapToProfile(
                        profileSchema,
                        profile,
                        false
                    )
                    AutoTagLogger.verbose{
                        mapToProfile
                    }
                    statusItemsSubject.onNext(
                        Optional(mapToProfile)
                    )
                }
            }


        // The reply is consumed in doOnNext, so the success callback is empty and only errors are
        // handled here.
        disposables.add(

            list.subscribe(
                {},
                {
                    SilentCrashHandler(
                        it
                    )
                    AutoTagLogger.debug{
                        it
                    }
                }
            )

        )
    }

    override fun setAvatarImage(bytes: ByteArray) {
        AutoTagLogger.debug{
            "onAvatarImageSelected: bytes.size=${bytes.size}"
        }
        // This is the same own-profile check as in setAvatarColors. For another user the image is
        // silently ignored.
        val selectedUserProfile = selectedUserProfile?.takeIf { it.userId == currentUserId }
        if (selectedUserProfile != null) {
            // The raw image bytes become an update map through the converter. The request then
            // follows the same path as a color change.
            val avatarUpdateMap = profileConverter.parseAvatarBytes(bytes)
            disposables.add(
                profileRepository.getProfiles(
                    selectedUserProfile.userId, selectedUserProfile.serverId, avatarUpdateMap
                )
                    .doOnSubscribe {
                        updating = true
                    }
                    .doOnEach {
                        updating = false
                    }
                    .doOnDispose { updating = false }
                    .doOnNext { profile: UserProfile ->
                        profileSchema
                            ?.let {
                                val mapToProfile = profileConverter.mapToProfile(it, profile, false)
                                AutoTagLogger.verbose{ mapToProfile }
                                statusItemsSubject.onNext(Optional(mapToProfile))
                            }
                    }
                    .subscribe({}, {
                        SilentCrashHandler(
                            it
                        )
                        AutoTagLogger.debug{
                            it
                        }
                    })
            )
        }
    }

    override fun stop() {
        // Clearing runs before the profile is dropped, so any pending edit is disposed and its
        // doOnDispose resets updating.
        disposables.clear()
        userListListener?.let {
            AppComponentHolder.unregisterObserver(it)
            userListListener = null
        }
        selectedUserProfile = null
        profileSchema = null
        super.stop()
    }
    @SuppressLint("CheckResult")
    override fun bind(view: AvatarProfileView, userId: Int): AvatarView2 {
        setDisposer(
            messageResIdSubject.compose(untilDetached(view))
                .filter { it > 0 }
                .observeOn(schedulerProvider.mainThread())
                .subscribe(
                    { view.showMessage(it) },
                    {
                        SilentCrashHandler(it)
                    }
                )
        )

        // Editing is enabled only when the shown user is the signed-in one, which is the same test
        // the avatar edits make.
        view.setEditingEnabled(userId == currentUserId)
        // combineLatest waits for both a profile and a schema, then recomputes on each later
        // emission of either. Both values are stored every time, so edits use the newest pair.
        setDisposer(
            Observable.combineLatest(
                profileRepository.getProfile(userId, pageSize),
                profileRepository.getSchema(),
                { userProfile: UserProfile, userSchema: UserProfileSchema ->
                    profileSchema = userSchema
                    selectedUserProfile = userProfile
                    // No roles are taken from the empty schema
                    if (userSchema != UserProfileRepository.emptySchema) {
                        rolesSubject.onNext(rolesMapper.toProfiles(userSchema, userProfile))
                    }
                    // The display model returned here goes to statusItemsSubject wrapped in
                    // Optional.
                    profileConverter.mapToProfile(userSchema, userProfile, true)
                },
            )
                .compose(untilDetached(view))
                .map {
                    Optional(it)
                }
                .subscribe( { statusItemsSubject.onNext(it) },
                    {
                        AutoTagLogger.debug{
                            it
                        }
                        SilentCrashHandler(
                            it
                        )
                    }
                )
        )

        // After unwrapping, distinctUntilChanged compares models by equality, so a reply equal to
        // the last model does not redraw the view.
        setDisposer(
            statusItemsSubject.compose(untilDetached(view))
                .filter { it.value != null }
                .map { it.value!! }
                .distinctUntilChanged()
                .observeOn(schedulerProvider.mainThread())
                .doOnNext { model ->
                    view.apply {
                        setTextColor(model.textColor)
                        setCircleColor(model.backgroundColor)
                        // A missing or undecodable avatar string becomes null before it reaches
                        // showAvatar.
                        showAvatar(model.avatarBase64.decodeAvatar())
                    }
                }
                .subscribe(
                    {},
                    {
                        AutoTagLogger.debug{
                            it
                        }
                        SilentCrashHandler(
                            it
                        )
                    }
                )
        )

        setDisposer(rolesSubject.compose(untilDetached(view)).distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                {
                    // The first selected role counts as current. For example, roles A (unselected)
                    // and B (selected) show both roles with B chosen. With none selected,
                    // emptyRole is shown and the status list is not updated.
                    val currentRole = it.firstOrNull { item -> item.selected }
                    view.showSelectedSource(
                        it.map { role ->
                            role.role
                        },

                        currentRole?.role ?: ProfileItem.emptyRole,
                    )
                    if (currentRole != null) {
                        val currentStatus =
                            currentRole.statuses.firstOrNull { status -> status.selected }
                        // The status choices come from currentRole.role.statuses. The chosen one
                        // is the first selected entry of currentRole.statuses, or emptyStatus if
                        // none is selected.
                        view.showImageSources(
                            currentRole.role.statuses,
                            currentStatus?.status ?: ProfileItem.emptyStatus,
                        )
                    }
                }, {
                    AutoTagLogger.debug{
                        it
                    }
                    SilentCrashHandler(
                        it
                    )
                }
            ))
        // Registered after the subscriptions so that its updates have a subscriber. unbind and
        // stop unregister it.
        val listener = UserListListener(userId)
        AppComponentHolder.registerObserver(listener)
        userListListener = listener
        // An unknown user shows an empty name and offline until the listener reports that user.
        val user = userManager.getUser(userId)
        usernameStatusSubject.onNext(
            UsernameOnlineStatus(
                user?.name ?: "",
                user?.online ?: false
            )
        )
        // usernameStatusSubject is a BehaviorSubject, so this subscription immediately receives
        // the value seeded just above.
        setDisposer(
            usernameStatusSubject.compose(untilDetached(view))
                .observeOn(schedulerProvider.mainThread())
                .doOnNext {
                    view.apply {
                        showUserName(it.username)
                        setOnlineStatus(it.online)
                    }
                }
                .subscribe(
                    {}, {
                        SilentCrashHandler(
                            it
                        )
                    }
                )
        )
        return this
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun String?.decodeAvatar(): Bitmap? {
        if (this == null) {
            return null
        }
        // Invalid Base64 throws and is caught here. BitmapFactory.decodeByteArray returns null for
        // bytes it cannot decode, so both cases yield null.
        return try {
            val bytes = Base64.decode(this)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Value pushed through usernameStatusSubject. As a data class, it is equal to another only
     * when both fields match.
     */
    data class UsernameOnlineStatus(
        val username: String,
        val online: Boolean
    )

    /**
     * Reacts only to add, update and remove events for its own userId. The current-user and
     * list-wide callbacks do nothing.
     */
    inner class UserListListener(val userId: Int) : UserListener{
        override fun onCurrentUserUpdate() {
        }

        override fun onListUpdated() {
        }

        override fun onUserAdd(user: UserEntry) {
            if (userId == user.userId) {
                usernameStatusSubject.onNext(
                    UsernameOnlineStatus(
                        user.name,
                        user.online
                    )
                )
            }
        }

        /**
         * A removed user shows an empty name and offline, the same as an unknown user in bind.
         */
        override fun onUserRemove(user: UserEntry) {
            if (userId == user.userId) {
                usernameStatusSubject.onNext(
                    UsernameOnlineStatus("", false)
                )
            }
        }

        override fun onUserUpdate(user: UserEntry) {
            if (userId == user.userId) {
                usernameStatusSubject.onNext(
                    UsernameOnlineStatus(
                        user.name,
                        user.online
                    )
                )
            }
        }

    }

    // The names the profile screen's callers use for the steps above.
    fun createAvatarSelector(view: AvatarProfileView, userId: Int): AvatarView2 = bind(view, userId)

    /**
     * Each alias forwards its arguments unchanged to one contract method.
     */
    fun setAccentColors(primaryColor: Int, secondaryColor: Int) = setAvatarColors(primaryColor, secondaryColor)

    fun showAvatarImage(bytes: ByteArray) = setAvatarImage(bytes)

    /**
     * Forwards to clearAvatar, which resets the avatar to the default colors.
     */
    fun showLoading() = clearAvatar()

    fun showProfileInfo(selectedItem: ProfileItem) = setStatus(selectedItem)
}
