/*
 * A named role with its statuses, using the role title and the default color. Equality and
 * ordering come from ProfileItem, so the statuses list plays no part in either.
 */
package app.userprofile.model

import com.norvivex.flex.novatek.R

class Role(
    name: String?,
    val statuses: List<Status2>
) : ProfileItem(R.string.userprofile_role_title, name, defaultColor.value) {

    override fun toString(): String {
        return "Role(name: $name, statuses: ${statuses.joinToString()})"
    }

}
