/*
 * Builds a log message from the presenter's user and current location, read at the time of the
 * call.
 */
package app.map4

private class CenterSelectedUserLog(private val owner: MapPresenter) : () -> String {
	override fun invoke() = buildString {
		append("centerSelectedUser: mUser=")
		append(owner.user)
		append(", location=")
		append(owner.currentLocation)
	}
}
