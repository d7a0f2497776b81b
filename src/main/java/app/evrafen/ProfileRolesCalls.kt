package app.evrafen

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import io.reactivex.Observable
import userprofile.UserProfileApi

/*
 * The names ProfileRolesCombiner reads the profile repository's streams by.
 */

/** The current profile schema ([UserProfileApi.getSchema]). */
internal val UserProfileApi._schema: Observable<UserProfileSchema>
    get() = getSchema()

/** All user profiles ([UserProfileApi.getAllProfiles]). */
internal val UserProfileApi._allProfiles: Observable<List<UserProfile>>
    get() = getAllProfiles()
