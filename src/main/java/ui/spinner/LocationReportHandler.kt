/*
 * Reports a status change for an issue through the task client, attaching the last indoor location
 * as "latitude,longitude" (for example, "48.1,11.5"). The location is attached only when the
 * current user may share location; otherwise it is null. Nothing is sent when there is no task
 * client.
 */
package ui.spinner

import android.location.Location
import app.di.AppComponentHolder
import app.issues.Issue
import app.location.IndoorLocationSource
import app.list.canShareLocation
import app.provider.UserManager
import app.issuedetails.IssueDetailsFragment

internal class LocationReportHandler(private val fragment: IssueDetailsFragment, private val issue: Issue) : (Int) -> Unit {
    override fun invoke(statusID: Int) {
        val taskClient = fragment.taskManager?.taskClient
        taskClient?.also { client ->
            val loc: Location? = AppComponentHolder.get(IndoorLocationSource::class.java).lastLocation()?.takeIf {
                AppComponentHolder.get(UserManager::class.java).currentUser.canShareLocation()
            }
            val location = loc?.let {
                "${it.latitude},${it.longitude}"
            }
            client.setStatusMessage(issue.id, statusID, location)
        }
    }
}
