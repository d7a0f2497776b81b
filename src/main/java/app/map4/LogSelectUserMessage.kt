/*
 * Builds the selectUserAndShowOnMap log line from the user id and the requested location, plus the
 * presenter's navigation mode and current location, which are read when the message is built.
 */
package app.map4

import android.location.Location

private class LogSelectUserMessage(private val userId: Int, private val location: Location, private val owner: MapPresenter) :
	() -> String {
	override fun invoke() = buildString {
		append("selectUserAndShowOnMap: userId=")
		append(userId)
		append(", location=")
		append(location)
		append(", navigationMode=")
		append(owner.navigationMode)
		append(", this.location=")
		append(owner.currentLocation)
	}
}
