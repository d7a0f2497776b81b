/*
 * Emits true on the item's logoutRequests subject, reaching only its current subscribers.
 */
package app.logout

internal object LogoutRequestHandler : (LogoutMenuItem) -> Unit {

    override fun invoke(logoutMenuItem: LogoutMenuItem) {
        logoutMenuItem.logoutRequests.onNext(true)
    }
}
