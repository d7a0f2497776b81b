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

/**
 * Repository for user profiles that holds the current schema and profile list in subjects and
 * mirrors profile writes into a local store scoped to one serverId.
 */
class UserProfileRepository(
    private val userProfileRequests: app.userprofile.UserProfileRepository,
    private val onlineUserIds: br.a_2<Set<Int>>,
    private val resources: Resources,
    profileSchemaIdSubject: br.a_2<Int>,
    serverId: Int,
    refreshTrigger: cq.l_2<*>,
) : UserProfileApi {
    /**
     * The mapper's Gson registers a WaypointDto deserializer and serializer, and its date format
     * keeps milliseconds and a zone offset.
     */
    private val localStore = AppComponentHolder.serviceManager!!
        .getComponent(DatabaseSessionSource::class.java).session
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
     * Starts with the empty schema so getProfile's emptySchema branch applies until a real schema
     * arrives.
     */
    private val schemaSubject = br.a_2.c(emptySchema)
    private val profilesSubject = br.a_2<List<UserProfile>>()
    private var refreshSubscription: fq.b_2? = null
    private val requestedUserIds = HashSet<Int>()
    private val disposables = fq.a_2()

    init {
        AutoTagLogger.debug(InitLog)
        // Schema ids are fetched with switchMap, so a newer id drops a fetch still in flight.
        kp.a_2.a(disposables, profileSchemaIdSubject
            .filter {
                // an id of -1 resets the schema to the empty one
                val isValidId = it != -1
                // This filter resets the schema as a side effect before dropping the -1 id.
                if (!isValidId) {
                    schemaSubject.onNext(emptySchema)
                }
                isValidId
            }
            .switchMap { schemaId ->
                userProfileRequests.fetchSchema(schemaId).onErrorReturn(SchemaErrorMapper)
            }
            .subscribeOn(ar.a_2.c)
            .switchMap(SchemaUpdateHandler(this))
            .switchMap(ProfilesReloader(this))
            .subscribe(
                {
                    // Re-subscribing to online users after each schema and profile reload lets the
                    // online-user query run against the new schema.
                    subscribeOnlineUsers()
                },
                { throwable ->
                    AutoTagLogger.error { "User profile schema update failed: ${throwable.message}" }
                }
            ))

        kp.a_2.a(disposables, refreshTrigger.doOnNext(RefreshTriggerHandler(this)).subscribe(
            { },
            { throwable ->
                AutoTagLogger.error { "User profile schema update failed: ${throwable.message}" }
            }
        ))
    }

    private fun createPlaceholderProfile(userId: Int, serverId: Int): UserProfile {
        val profile = mapOf("Status" to resources.getString(OnlineStatus.instance.titleResId))
        return UserProfile(
            userId = userId,
            serverId = serverId,
            profile = profile
        )
    }

    private fun subscribeOnlineUsers() {
        AutoTagLogger.verbose(ObserverCountLog(this))
        // Only one online-users subscription lives at a time, and the previous one is disposed
        // before the new one is made.
        refreshSubscription?.dispose()
        refreshSubscription = onlineUserIds
            .map(OnlineUsersFilter(this))
            .filter(NonEmptySetFilter)
            .distinctUntilChanged()
            .filter(ChangedSchemaFilter(this))
            .switchMap(ProfilesByUserIdsQuery(this))
            .switchMap(ProfilesResponseMapper(this))
            .subscribeOn(ar.a_2.c)
            .subscribe(ProfilesResponseHandler(this), ErrorHandler)
    }

    override fun getAllProfiles(): cq.l_2<List<UserProfile>> {
        AutoTagLogger.verbose { "getUserProfiles" }
        // distinctUntilChanged keeps identical lists from being emitted twice in a row.
        return profilesSubject.distinctUntilChanged()
    }

    private fun upsertUserProfile(profile: UserProfile) {
        // The local save is fire-and-forget, and its disposable is kept in disposables.
        kp.a_2.a(disposables, profile.let { localStore.saveUserProfiles(listOf(it)) }.m())
        // Without a current list, the profile becomes a one-element list, for example [profile].
        if (profilesSubject.f()) {
            profilesSubject.d()!!
                .toMutableList()
                .apply {
                    // Matching is by id, so a profile already in the list is replaced and not
                    // duplicated, and the replacement goes to the end of the list.
                    val oldProfile = find { it.id == profile.id }

                    if (oldProfile != null) {
                        remove(oldProfile)
                    }

                    add(profile)
                }
                .let(profilesSubject::onNext)
        } else {
            profilesSubject.onNext(listOf(profile))
        }
    }

    /**
     * Update and insert share one upsert, so either works whether or not the profile already
     * exists.
     */
    override fun updateProfile(profile: UserProfile) {
        upsertUserProfile(profile)
    }

    override fun insertProfile(profile: UserProfile) {
        upsertUserProfile(profile)
    }

    override fun getProfile(
        userId: Int,
        serverId: Int
    ): cq.l_2<UserProfile> {
        AutoTagLogger.verbose { "getUserProfile: userId=$userId, serverId=$serverId" }
        return profilesSubject
            .flatMap { profiles: List<UserProfile> ->
                AutoTagLogger.verbose { "getUserProfile: profiles=$profiles" }
                // With no schema loaded, requested users get the placeholder online status and all
                // other users get an offline status. Neither case reads the profile list.
                schemaSubject.d().let { schema ->
                    if (schema == emptySchema) {
                        val profile = if (requestedUserIds.contains(userId)) {
                            createPlaceholderProfile(userId, serverId)
                        } else {
                            val offlineProfile =
                                mapOf("Status" to resources.getString(OfflineStatus.instance.titleResId))
                            UserProfile(
                                userId = userId,
                                serverId = serverId,
                                profile = offlineProfile
                            )
                        }
                        cq.l_2.just(profile)
                    } else {
                        // With a schema loaded, a user missing from the list gets a placeholder
                        // with the online status instead of no emission.
                        val profile = profiles.find { it.userId == userId && it.serverId == serverId }
                        if (profile != null) {
                            cq.l_2.just(profile)
                        } else {
                            cq.l_2.just(createPlaceholderProfile(userId, serverId))
                        }
                    }
                }
            }
            .distinctUntilChanged()
    }

    override fun getSchema(): cq.l_2<UserProfileSchema> = schemaSubject.distinctUntilChanged()

    override fun deleteProfile(userId: Int, serverId: Int) {
        val userIds = listOf(userId)
        AutoTagLogger.verbose { "saveUserProfiles: userIds=$userIds" }
        // The local delete runs on the store's io scheduler, separate from the in-memory update
        // below.
        kp.a_2.a(
            disposables,
            lq.f_2(DeleteProfilesTask(userIds, localStore)).q(localStore.schedulers.io()).m()
        )

        // A new list is emitted only when the profile was actually present, which avoids a
        // redundant emission.
        if (profilesSubject.f()) {
            profilesSubject.d()!!.find {
                it.serverId == serverId && it.userId == userId
            }?.let {
                val result =
                    profilesSubject.d()!!.filter { it.serverId != serverId || it.userId != userId }
                AutoTagLogger.verbose { "onUserProfileDelete: removing deleted profile, posting new profiles: $result" }
                profilesSubject.onNext(result)
            }
        }
    }

    override fun getProfiles(
        userId: Int,
        serverId: Int,
        profile: Map<String, Any?>
    ): cq.l_2<UserProfile> {
        // Requires profilesSubject to hold a value. Without one, d() returns null and the !!
        // throws.
        val exists = profilesSubject.d()!!
            .any { it.serverId == serverId && it.userId == userId }

        // Picks update or create from local presence, so a stale list can choose the wrong
        // request.
        return (if (exists) {
            userProfileRequests.updateProfile(userId, serverId, profile)
        } else {
            userProfileRequests.createProfile(userId, serverId, profile)
        }).switchMap(UserProfileUpdateMapper(this))
    }

    companion object {
        private val emptySchema = UserProfileSchema(fields = emptyMap())
    }
}
