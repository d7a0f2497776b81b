/*
 * Sends a status change for one issue through the fragment's task client, attaching the GPS
 * position only when the current user may share location; with no client nothing is sent.
 */
package app.list

import app.di.AppComponentHolder
import app.issues.Issue
import app.location.IndoorLocationSource
import app.provider.UserManager

class LocationReportLambda(
    private val owner: TaskListFragment,
    private val issue: Issue,
) : (Int) -> Unit
{
    override fun invoke(statusId: Int)
    {
        val fragment = owner
        val client = fragment.viewModel?.taskClient

        if (client != null)
        {
            val gpsLocation = AppComponentHolder.getModule(IndoorLocationSource::class.java)
                .gpsLocation

            // Yields "lat,lon", e.g. 52.5 and 13.4 give "52.5,13.4"; null without a position or
            // permission.
            val locationString = gpsLocation?.let {
                val userIsOk = AppComponentHolder.getModule(UserManager::class.java).currentUser.canShareLocation()

                if (userIsOk) it.latitude.toString() + "," + it.longitude else null
            }

            client.setStatusMessage(issue.id, statusId, locationString)
        }
    }
}
