/*
 * Declares the conversion of a profile schema and a profile into one RoleModel or a list of them.
 */
package app.profile2

import app.userprofile.model.RoleModel
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

interface ProfileConverter {
    fun toProfile(schema: UserProfileSchema, profile: UserProfile): RoleModel
    fun toProfiles(schema: UserProfileSchema, profile: UserProfile): List<RoleModel>
}
