/*
 * Maps each user profile to a UserRoleHolder holding its userId and the role value that the
 * interactor's profile mapper derives from the schema, keeping input order. It needs
 * interactor.userRoleMapper, which is set only after a connection arrives.
 */
package app.profile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import app.userprofile.model.UserRoleHolder

class SchemaUserRolesMapper(private val interactor: UserProfileInteractor) :
    (UserProfileSchema, List<UserProfile>) -> List<UserRoleHolder> {
    override fun invoke(
        schema: UserProfileSchema,
        userProfiles: List<UserProfile>
    ): List<UserRoleHolder> {
        return userProfiles.map {
            UserRoleHolder(it.userId, interactor.userRoleMapper.mapper.toProfile(schema, it).role.value)
        }
    }
}
