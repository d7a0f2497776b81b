/*
 * Builds, when invoked, a log line for reposting a location under a new time, showing the old
 * time, the new time and a description of the location.
 */
package positioning

import android.location.Location
import app.ui.support.describeLocation
import java.util.Date

internal class RepostLocationMessage(
    private val oldTime: Date,
    private val newTime: Date,
    private val location: Location,
) : () -> String {
    override fun invoke(): String = buildString {
        append("reposting location with a new time ")
        append(oldTime)
        append(" -> ")
        append(newTime)
        append(": location=")
        append(location.describeLocation())
    }
}
