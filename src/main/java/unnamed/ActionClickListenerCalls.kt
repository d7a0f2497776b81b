package unnamed

import app.channels.ui2.UserListViewModel2
import app.context.FeatureHelper2
import app.covert.ui.ActionDispatcher
import app.evrafen.EvraFenViewModel
import app.userlist.UserListFeature
import app.channels.ui2.onEmergencyClick as showEmergencyActions

/**
 * The OK button of EvraFenDialog (ActionClickListener kind 0): hands the selected groups, user roles
 * and workgroups to the user-list feature as a GroupSelection; the body is ActionDispatcher kind 5
 * (the view model's own userListSource is private, so a second helper over UserListFeature is used).
 */
internal fun EvraFenViewModel.sendActiveSelection() {
    FeatureHelper2(UserListFeature::class.java).dispatch(ActionDispatcher(this, 5))
}

/** The side panel's emergency button (ActionClickListener else branch): see app.channels.ui2.onEmergencyClick. */
internal fun UserListViewModel2.onEmergencyClick() = showEmergencyActions()
