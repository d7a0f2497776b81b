/*
 * Builds the repost log text when invoked, embedding the location through its toString rather than
 * describeLocation.
 */
package app.location

import android.location.Location

internal class RepostLocationLogMessage(
    private val location: Location
) : () -> String {

    override fun invoke(): String {
        return buildString {
            append("repostOldLocationIfNeeded: ")
            append("reposting location=$location")
        }
    }

}
