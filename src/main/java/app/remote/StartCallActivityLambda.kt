package app.remote

import app.di.AppComponentHolder
import app.model2.UserEntry
import app.userlist.UserListFeature

/**
 * "Select user" of the app API: opens the user list with [user] selected ("selectUserId").
 */
class StartCallActivityLambda(private val user: UserEntry) : (UserListFeature) -> Unit {
    override fun invoke(feature: UserListFeature) {
        val context = AppComponentHolder.context
        context.startActivity(feature.createIntent(context).putExtra("selectUserId", user.userId))
    }
}
