/*
 * Logs each received user list and publishes it unchanged on the presenter's usersLive; an empty
 * list is published too.
 */
package ellavel.presenter

import app.analytics.AutoTagLogger
import app.model2.UserEntry

internal class UsersObserver(private val presenter: EllaVelPresenter) : (List<UserEntry>) -> Unit {
    override fun invoke(users: List<UserEntry>) {
        AutoTagLogger.debug(UsersLog(users))
        presenter.usersLive.value = users
    }
}
