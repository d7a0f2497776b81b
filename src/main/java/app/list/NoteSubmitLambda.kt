/*
 * Handles the result of a note-entry dialog: a finished, non-blank note becomes a new task sent
 * through the fragment's task client, and every accepted result clears the fragment's highlight
 * and rebuilds the options menu. The return value tells the caller whether the input was accepted.
 */
package app.list

import android.location.Location
import app.di.AppComponentHolder
import app.issues.CustomFieldItem
import app.issues.name
import app.issues.value
import app.location.IndoorLocationSource
import app.provider.UserManager
import app.taskmanager2.RedmineIssue

class NoteSubmitLambda(
    private val owner: TaskListFragment,
) : (Boolean, String) -> Boolean
{
    override fun invoke(finished: Boolean, note: String): Boolean
    {
        val fragment = owner

        // A finished but blank note, e.g. "   ", returns false and leaves the fragment state
        // untouched.
        if (finished && note.isBlank())
        {
            return false
        }

        // An unfinished result creates nothing but still returns true and resets the menu.
        if (finished)
        {
            val client = fragment.viewModel?.taskClient

            if (client != null)
            {
                val issue = RedmineIssue()

                // The trimmed name is the new task's subject.
                issue.subject = note.trim()
                issue.description = "created from tflex"

                var location: Location? = AppComponentHolder.getModule(
                    IndoorLocationSource::class.java
                ).gpsLocation

                if (location != null)
                {
                    val userIsOk = AppComponentHolder.getModule(UserManager::class.java)
                        .currentUser
                        .canShareLocation()

                    // Without sharing permission the location is dropped, so the default
                    // description stays.
                    location = if (userIsOk) location else null

                    if (location != null)
                    {
                        // A shareable position replaces the description with "lat,lon".
                        issue.description = location.latitude.toString() + "," + location.longitude

                        val customFields = ArrayList<CustomFieldItem>()
                        val gpsField = customFields.find { it.name == "GPS" }

                        if (gpsField != null)
                        {
                            gpsField.value = issue.notes
                        }
                    }
                }

                client.createIssue(issue)
            }
        }

        fragment.highlighted = false
        fragment.activity?.invalidateOptionsMenu()
        return true
    }
}
