/*
 * Wires user profile data for one user and server. Each connection emitted by gatewayHelper
 * rebuilds the profile repository, the Gson-based mappers and three presenters, then switches to
 * that connection's profile event stream and applies create, update and delete events to the
 * repository. A separate subscription loads the profile schema id into schemaId, which the
 * repository observes. Online user ids live in selectedUserIds, which is reset on each connection
 * and updated by the registered OnlineUsersListener. The lateinit members are valid only after the
 * first connection, and the owner must clear disposables and unregister the listener.
 */
package app.profile

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import connection.ConnectionApi
import app.context.FeatureMenuItem
import app.di.AppComponentHolder
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.emergency2.EmergencyGateway
import app.model2.UserEntry
import app.profile2.ProfileMapperHolder
import app.profile2.UserProfileGroupMapper
import app.profile2.UserProfileMapperImpl
import app.provider.UserListener
import app.provider.UserManager
import app.schema.SchemaLoadUseCase
import userprofile.UserProfileApi
import userprofile.UserProfileRepository
import app.userprofile2.AvatarContract
import app.userprofile2.ProfileStatusContract
import app.userprofile2.ProfileStatusPresenter
import app.userprofile2.UserProfileContract
import app.userprofile2.UserProfilePresenter
import app.userprofile2.UserProfilePresenter2
import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject

class UserProfileInteractor(
    gatewayHelper: EmergencyGateway,
    getSchemaUseCase: SchemaLoadUseCase,
    val goToProfileAction: (Int) -> FeatureMenuItem,
    val currentUserId: Int,
    serverId: Int,
) : ProfileInteractor {

    /**
     * Both modules are looked up at construction; the !! throws if UserManager or ConnectionApi is
     * not registered.
     */
    val userManager = AppComponentHolder.getModule(UserManager::class.java)!!

    val connectionState = AppComponentHolder.getModule(ConnectionApi::class.java)!!

    val schedulers: SchedulerProvider = DefaultSchedulers()

    lateinit var userProfileRepo: UserProfileApi

    /**
     * Volatile so that presenters assigned in the connection pipeline and nulled by the owner are
     * seen across threads.
     */
    @Volatile
    var userProfilePresenter: UserProfileContract? = null


    @Volatile
    var avatarPresenter: AvatarContract? = null

    @Volatile
    var statusPresenter: ProfileStatusContract? = null

    inner class OnlineUsersListener : UserListener {
        override fun onListUpdated() {}

        /**
         * Copies the current set and emits a new one instead of mutating it, and user id 1 is
         * never added; for example, {2,3} with user 3 going offline becomes {2}. value!! holds
         * because the subject starts with an empty set.
         */
        fun updateSelection(userId: Int, selected: Boolean) {
            val items = selectedUserIds.value!!.toMutableSet()
            if (selected && userId != 1) {
                items.add(userId)
            } else {
                items.remove(userId)
            }
            selectedUserIds.onNext(items)
        }

        override fun onUserAdd(entry: UserEntry) {
            updateSelection(entry.userId, entry.online)
        }

        override fun onUserRemove(entry: UserEntry) {
            updateSelection(entry.userId, false)
        }

        override fun onUserUpdate(entry: UserEntry) {
            updateSelection(entry.userId, entry.online)
        }

        override fun onCurrentUserUpdate() {}
    }

    val listener = OnlineUsersListener()

    lateinit var gson: Gson

    lateinit var userRoleMapper: ProfileMapperHolder

    /**
     * Seeded with an empty set so value is never null; the set is replaced whole on each
     * connection and on each user change.
     */
    val selectedUserIds = BehaviorSubject.createDefault(emptySet<Int>())

    val disposables = CompositeDisposable()

    /**
     * Holds -1 until the schema use case emits an id; the repository receives this subject itself,
     * so it sees later ids.
     */
    val schemaId = BehaviorSubject.createDefault<Int>(-1)

    init {

        AutoTagLogger.debug(InitLogger)

        // doOnSubscribe registers the listener at subscription time, before any connection is
        // handled.
        disposables +=
            gatewayHelper.connections().doOnSubscribe {
                AppComponentHolder.registerObserver(listener)
            }.switchMap { connManager ->
                    AutoTagLogger.debug(ConnectLogger)
                    // Because this is a switchMap, a new connection disposes the previous
                    // connection's profile stream; the selection is reset to online users other
                    // than id 1.
                    val usersList = userManager.users.filter { it.online && it.userId != 1 }
                    selectedUserIds.onNext(usersList.map { it.userId }.toSet())
                    // refreshTrigger emits only when the state becomes Synchronised. For example,
                    // Connecting, Synchronised, Synchronised, Disconnected, Synchronised map to
                    // false, true, true, false, true, dedupe to false, true, false, true, and let
                    // two trues through.
                    userProfileRepo = UserProfileRepository(
                        userProfileRequests = connManager.favorites!!,
                        onlineUserIds = selectedUserIds,
                        resources = AppComponentHolder.context.resources,
                        profileSchemaIdSubject = schemaId,
                        serverId = serverId,
                        refreshTrigger = connectionState.connectionStateObservable
                            .map(SynchronisedStateFilter)
                            .distinctUntilChanged()
                            .filter(BooleanIdentity)
                    )
                    // Gson and both mappers are rebuilt for each connection; userRoleMapper.mapper
                    // is shared by all three presenters below.
                    gson = Gson()
                    val profileMapper = UserProfileMapperImpl(gson, AppComponentHolder.resources2)
                    userRoleMapper = ProfileMapperHolder(
                        UserProfileGroupMapper(gson)
                    )
                    // Each presenter gets the repository built above, so it follows the latest
                    // connection.
                    userProfilePresenter = UserProfilePresenter(
                        userProfileRepo,
                        userRoleMapper.mapper,
                        currentUserId,
                        serverId,
                        schedulers
                    )
                    avatarPresenter = UserProfilePresenter2(
                        userManager,
                        userProfileRepo,
                        userRoleMapper.mapper,
                        profileMapper,
                        currentUserId,
                        serverId,
                        schedulers
                    )
                    statusPresenter = ProfileStatusPresenter(
                        userProfileRepo,
                        userRoleMapper.mapper,
                        profileMapper,
                        schedulers
                    )
                    // This connection's profile event stream becomes the output of the switchMap.
                    connManager.fileStore.observeUserProfiles()
                }
                .subscribeOn(schedulers.io2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        AutoTagLogger.debug {
                            "UserProfile SSE received: $it"
                        }
                        // Events without the matching profile payload are ignored, and other event
                        // types are only logged.
                        when (it.eventType) {
                            Event.USER_PROFILE_CREATED -> {
                                it.createdProfile?.let { profile ->
                                    userProfileRepo.updateProfile(profile)
                                }
                            }
                            Event.USER_PROFILE_UPDATED -> {
                                it.updatedProfile?.let { profile ->
                                    userProfileRepo.insertProfile(profile)
                                }
                            }
                            Event.USER_PROFILE_DELETED -> {
                                it.deletedProfile?.let { profile ->
                                    userProfileRepo.deleteProfile(
                                        profile.userId,
                                        profile.serverId
                                    )
                                }
                            }
                            else -> {
                                AutoTagLogger.debug {
                                    "init sse event, wrong SSE event type: ${it.eventType}"
                                }
                            }
                        }
                    },
                    {
                        // init setupPresenter failed
                        AutoTagLogger.warn {
                            "init setupPresenter failed: $it"
                        }
                        // An error ends the whole pipeline, so no later connection is handled
                        // after it.
                        AutoTagLogger.debug(
                            ProfileUpdateFailedLog(it.message.orEmpty())
                        )
                        SilentCrashHandler(it)
                    }
                )

        // Runs independently of connections; the emitted schema id is pushed into schemaId for the
        // repository.
        disposables +=
            getSchemaUseCase.execute(ObservableUseCase.NoParams())
                .subscribeOn(schedulers.io2()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        AutoTagLogger.debug {
                            "init schemaId=$it"
                        }
                        schemaId.onNext(it)
                    },
                    SchemaErrorHandler
                )
    }
}
