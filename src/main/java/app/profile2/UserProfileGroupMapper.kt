/*
 * Converts a user profile into role models, using the role list described by a profile schema.
 * Both conversions rebuild the roles through loadGroups. They find the role named by the profile's
 * "Role" value, then the status named by its "Status" value within that role, and mark the matches
 * as selected. toProfile returns only the matched role, while toProfiles returns every schema role
 * in order, with the match flagged.
 */
package app.profile2

import app.analytics.AutoTagLogger
import app.userprofile.model.ProfileItem
import app.userprofile.model.Role
import app.userprofile.model.RoleModel
import app.userprofile.model.SchemaField
import app.userprofile.model.Status2
import app.userprofile.model.StatusModel
import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

class UserProfileGroupMapper(
    private val gson: Gson
) : ProfileConverter {
    override fun toProfile(schema: UserProfileSchema, userProfile: UserProfile): RoleModel {
        val roles = loadGroups(schema, gson)
        // Values are compared through toString(), and when names repeat, the first matching role
        // wins.
        val role = userProfile.profile[FIELD_NAME]?.let { value ->
            roles.firstOrNull { group -> group.name == value.toString() }
        }
        var status: Status2? = null
        // A status is looked up only inside the matched role, so it stays null when no role
        // matched.
        userProfile.profile[FIELD_STATUS]?.let { value ->
            status = role?.statuses?.find { it.name == value.toString() }
        }
        // Without a match, the result is an unselected empty role with no statuses.
        return if (role != null)
            RoleModel(role, true, role.statuses.map {
                StatusModel(
                    it,
                    it == status
                )
            })
        else
            RoleModel(ProfileItem.emptyRole, false, emptyList())
    }


    override fun toProfiles(schema: UserProfileSchema, userProfile: UserProfile): List<RoleModel> {
        val roles = loadGroups(schema, gson)
        val role = userProfile.profile[FIELD_NAME]?.let { value ->
            roles.firstOrNull { it.name == value.toString() }
        }
        var status: Status2? = null
        userProfile.profile[FIELD_STATUS]?.let { value ->
            status = role?.statuses?.find { it.name == value.toString() }
        }
        // When no role matched, every model comes back unselected.
        return roles.map { data ->
            RoleModel(data, data == role, data.statuses.map {
                StatusModel(
                    it,
                    it == status
                )
            })
        }
    }


    fun loadSchemaEntries(schema: UserProfileSchema, gson: Gson): List<SchemaField> {
        return UserProfileMetaParser.parseFields(schema, gson)
    }

    fun loadGroups(schema: UserProfileSchema, gson: Gson): List<Role> {
        val entries = loadSchemaEntries(schema, gson)
        // Only the map of the first field with a non-null map is read; when no field has one, the
        // result is empty.
        val groups = entries.firstOrNull { it.map != null }?.map
        val groupList = ArrayList<Role>()
        groups?.let {
            it.forEach { (key, value) ->
                val status = mutableListOf<Status2>()

                // Each status entry needs "name", while "color" may be absent; for example, {Lead:
                // [{name: Busy, color: red}, {color: blue}]} gives Role(Lead, [Status2(Busy,
                // red)]).
                value.forEach { map ->
                    val title = map["name"]
                    val color = map["color"]
                    title?.let {
                        status.add(Status2(it, color))
                    }
                }
                groupList.add(Role(key, status))
            }
        }
        AutoTagLogger.verbose(
            RolesLogMessage(
                groupList
            )
        )
        return groupList
    }

    companion object {
        const val FIELD_NAME = "Role"
        const val FIELD_STATUS = "Status"
    }
}
