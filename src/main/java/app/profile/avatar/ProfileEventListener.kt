/*
 * Callback pair: one reports a new role and status, the other an error menu item.
 */
package app.profile.avatar

import app.context.FeatureMenuItem
import app.userprofile.model.Role
import app.userprofile.model.Status2

interface ProfileEventListener {
    fun onDataChanged(role: Role, status: Status2)

    fun onError(item: FeatureMenuItem)
}
