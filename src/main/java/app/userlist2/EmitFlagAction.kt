/*
 * Pushes the stored enabled flag into the feature's enabled subject when invoked.
 */
package app.userlist2

import app.userlist.UserListFeature

class EmitFlagAction(
    private val enabled: Boolean
) : (UserListFeature) -> Unit {

    override fun invoke(feature: UserListFeature) {
        feature.enabledSubject.onNext(enabled)
    }
}
