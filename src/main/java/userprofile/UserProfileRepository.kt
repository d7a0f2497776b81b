/*
 * Keeps user profiles and the active profile schema in BehaviorSubjects that callers observe,
 * backed by a local database store and remote profile requests. Each schema id other than -1
 * triggers a fetch. The response passes through SchemaResponseHandler and SchemaLoadedHandler, and
 * every item coming out restarts the online-user pipeline, whose results go to
 * ProfilesResponseHandler. Each refreshTrigger emission goes to ClearProfilesHandler. Local edits
 * start a database write and update the cached list without waiting for it.
 */
package userprofile

import android.content.res.Resources
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.diff2.DefaultSchedulers
import app.store.DatabaseSessionSource
import app.userprofile.model.OfflineStatus
import app.userprofile.model.OnlineStatus
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import com.norvivex.flex.features.user_profile.mapper.UserProfileEntityMapper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.internal.operators.completable.CompletableFromAction

class UserProfileRepository(
    internal val userProfileRequests: app.userprofile.UserProfileRepository,
    private val onlineUserIds: BehaviorSubject<Set<Int>>,
    private val resources: Resources,
    profileSchemaIdSubject: BehaviorSubject<Int>,
    serverId: Int,
    refreshTrigger: Observable<*>,
) : UserProfileApi {
    /**
     * This is built during construction, and either !! throws NullPointerException if the service
     * manager or its database session is absent. The Gson instance registers custom adapters for
     * three DTO types, with both a serializer and a deserializer for WaypointDto.
     */
    internal val localStore = AppComponentHolder.serviceManager!!
        .getComponent(DatabaseSessionSource::class.java).session!!
        .let { session ->
            UserProfileSaver(
                session,
                serverId,
                UserProfileEntityMapper(
                    GsonBuilder()
                        .registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
                        .registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
                        .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
                        .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                        .create()
                ),
                DefaultSchedulers()
            )
        }

    /**
     * It starts as emptySchema, so it always has a value; getProfile reads that value as no schema
     * loaded.
     */
    internal val schemaSubject = BehaviorSubject.createDefault(emptySchema)
    /**
     * It has no value until the first list is posted; upsert, delete and getProfiles each handle
     * that case.
     */
    internal val profilesSubject = BehaviorSubject.create<List<UserProfile>>()
    private var refreshSubscription: Disposable? = null
    /**
     * While no schema is loaded, getProfile shows ids in this set as online and every other id as
     * offline.
     */
    internal val requestedUserIds = HashSet<Int>()
    private val disposables = CompositeDisposable()

    init {
        AutoTagLogger.debug(InitLog)
        // switchMap drops an in-flight fetch when a newer schema id arrives. onErrorReturn turns a
        // failed fetch into a failed response, so the chain keeps running instead of terminating.
        disposables.plusAssign(profileSchemaIdSubject
            .filter {
                // an id of -1 resets the schema to the empty one
                val isValidId = it != -1
                if (!isValidId) {
                    schemaSubject.onNext(emptySchema)
                }
                isValidId
            }
            .switchMap { schemaId ->
                userProfileRequests.fetchSchema(schemaId).onErrorReturn(SchemaErrorMapper)
            }
            .subscribeOn(Schedulers.io())
            .switchMap(SchemaResponseHandler(this)::invoke)
            .switchMap(SchemaLoadedHandler(this)::invoke)
            .subscribe(
                {
                    subscribeOnlineUsers()
                },
                { throwable ->
                    AutoTagLogger.error { "User profile schema update failed: ${throwable.message}" }
                }
            ))

        // Each refresh emission is passed to ClearProfilesHandler as a side effect; the subscriber
        // ignores the values.
        disposables.plusAssign(refreshTrigger.doOnNext(ClearProfilesHandler(this)::invoke).subscribe(
            { },
            { throwable ->
                AutoTagLogger.error { "User profile schema update failed: ${throwable.message}" }
            }
        ))
    }

    /**
     * Builds a profile whose map holds only a Status entry with the online title; other fields are
     * left unset here.
     */
    private fun createPlaceholderProfile(userId: Int, serverId: Int): UserProfile {
        val profile = mapOf("Status" to resources.getString(OnlineStatus.titleResId))
        return UserProfile(
            userId = userId,
            serverId = serverId,
            profile = profile
        )
    }

    internal fun subscribeOnlineUsers() {
        AutoTagLogger.verbose(ObserverCountLog(this))
        // Disposing first keeps at most one pipeline alive, so repeated calls never leave two
        // subscriptions active.
        refreshSubscription?.dispose()
        // distinctUntilChanged skips a set equal to the previous one; for example, {3,5} followed
        // by {3,5} starts no second query. switchMap then cancels a running query when a newer set
        // passes ChangedSchemaFilter.
        refreshSubscription = onlineUserIds
            .map(OnlineUsersFilter(this))
            .filter(NonEmptySetFilter)
            .distinctUntilChanged()
            .filter(ChangedSchemaFilter(this))
            .switchMap { ProfilesByUserIdsQuery(this)(it) as Observable<*> }
            .switchMap { ProfilesResponseMapper(this)(it) as Observable<*> }
            .subscribeOn(Schedulers.io())
            .subscribe(ProfilesResponseHandler(this)::invoke, ErrorHandler::invoke)
    }

    override fun getAllProfiles(): Observable<List<UserProfile>> {
        AutoTagLogger.verbose { "getUserProfiles" }
        return profilesSubject.distinctUntilChanged()
    }

    private fun upsertUserProfile(profile: UserProfile) {
        // The cache below is updated without waiting for this save, and a failed save is only
        // logged.
        disposables.plusAssign(profile.let { localStore.saveUserProfiles(listOf(it)) }.subscribe(
            { },
            { throwable ->
                AutoTagLogger.error { "User profile local save failed: ${throwable.message}" }
            }
        ))
        if (profilesSubject.hasValue()) {
            profilesSubject.value!!
                .toMutableList()
                .apply {
                    // Matching is by id, not userId. A profile with id 7 replaces the cached entry
                    // with id 7, and the new entry moves to the end of the list.
                    val oldProfile = find { it.id == profile.id }

                    if (oldProfile != null) {
                        remove(oldProfile)
                    }

                    add(profile)
                }
                .let(profilesSubject::onNext)
        } else {
            // With no cached list yet, the upserted profile becomes the whole list.
            profilesSubject.onNext(listOf(profile))
        }
    }

    override fun updateProfile(profile: UserProfile) {
        upsertUserProfile(profile)
    }

    override fun insertProfile(profile: UserProfile) {
        upsertUserProfile(profile)
    }

    override fun getProfile(
        userId: Int,
        serverId: Int
    ): Observable<UserProfile> {
        AutoTagLogger.verbose { "getUserProfile: userId=$userId, serverId=$serverId" }
        return profilesSubject
            .flatMap { profiles: List<UserProfile> ->
                AutoTagLogger.verbose { "getUserProfile: profiles=$profiles" }
                // Each profilesSubject emission yields exactly one profile, so nothing is returned
                // before the first list is posted.
                schemaSubject.value.let { schema ->
                    if (schema == emptySchema) {
                        // With no schema loaded, the cached list is ignored: requested users get
                        // the online placeholder and every other user gets an offline one.
                        val profile = if (requestedUserIds.contains(userId)) {
                            createPlaceholderProfile(userId, serverId)
                        } else {
                            val offlineProfile =
                                mapOf("Status" to resources.getString(OfflineStatus.titleResId))
                            UserProfile(
                                userId = userId,
                                serverId = serverId,
                                profile = offlineProfile
                            )
                        }
                        Observable.just(profile)
                    } else {
                        // With a schema loaded, a cached entry matching both userId and serverId
                        // wins; otherwise the online placeholder is returned.
                        val profile = profiles.find { it.userId == userId && it.serverId == serverId }
                        if (profile != null) {
                            Observable.just(profile)
                        } else {
                            Observable.just(createPlaceholderProfile(userId, serverId))
                        }
                    }
                }
            }
            .distinctUntilChanged()
    }

    override fun getSchema(): Observable<UserProfileSchema> = schemaSubject.distinctUntilChanged()

    override fun deleteProfile(userId: Int, serverId: Int) {
        val userIds = listOf(userId)
        AutoTagLogger.verbose { "saveUserProfiles: userIds=$userIds" }
        // Deletion runs on the store's io2 scheduler, separately from the cache update below.
        disposables.plusAssign(
            CompletableFromAction(DeleteProfilesTask(userIds, localStore)).subscribeOn(localStore.scheduler.io2()).subscribe()
        )

        // A new list is posted only when a matching profile is cached, so deleting an uncached
        // profile emits nothing.
        if (profilesSubject.hasValue()) {
            profilesSubject.value!!.find {
                it.serverId == serverId && it.userId == userId
            }?.let {
                // This keeps every entry that differs in either serverId or userId.
                val result =
                    profilesSubject.value!!.filter { it.serverId != serverId || it.userId != userId }
                AutoTagLogger.verbose { "onUserProfileDelete: removing deleted profile, posting new profiles: $result" }
                profilesSubject.onNext(result)
            }
        }
    }

    override fun getProfiles(
        userId: Int,
        serverId: Int,
        profile: Map<String, Any>
    ): Observable<UserProfile> {
        // Without a value in profilesSubject, the profile counts as missing and is created.
        val exists = profilesSubject.value
            ?.any { it.serverId == serverId && it.userId == userId } ?: false

        // For example, if user 4 on server 1 is cached, the call goes to updateProfile; for an
        // uncached user it goes to createProfile. Either response passes through
        // UserProfileUpdateMapper.
        return (if (exists) {
            userProfileRequests.updateProfile(userId, serverId, profile)
        } else {
            userProfileRequests.createProfile(userId, serverId, profile)
        }).switchMap(UserProfileUpdateMapper(this)::invoke)
    }

    companion object {
        /**
         * This shared value is both the schemaSubject default and, compared by equality in
         * getProfile, the marker for no schema loaded.
         */
        internal val emptySchema = UserProfileSchema(metaInfo = emptyMap())

        /** Static form of [subscribeOnlineUsers] on [owner], as RefreshTrigger calls it. */
        internal fun subscribeOnlineUsers(owner: UserProfileRepository) = owner.subscribeOnlineUsers()
    }
}
