/*
 * Turns a navigation target string from the NFC or QR scan features into a call on the current
 * task controller. The target is parsed into subject, tag, note and action. A null target, a
 * missing controller or a JSON or number parse error ends the call quietly.
 */
package app.taskmanager2

import app.context.NavListener
import org.json.JSONException
import java.util.Objects

class TaskEventListener(
    private val owner: TaskManagerFeature
) : NavListener {
    override fun onNavigated(target: String?) {
        if (target == null) {
            return
        }
        val realClient = owner.taskClient ?: return
        val (subject, tag, note, action) = try {
            realClient.run {
                Objects.requireNonNull(owner.parserHolder.value).invoke(target)
            }
        } catch (e: JSONException) {
            return
        } catch (e: NumberFormatException) {
            return
        }
        // A tag of 0 means the task is addressed by its subject instead
        if (action == "close") {
            if (tag != 0) {
                realClient.setPage(tag)
            } else if (!subject.isNullOrEmpty()) {
                realClient.setFilter(subject)
            }
        } else {
            if (tag != 0) {
                realClient.clearSelection()
            } else if (!subject.isNullOrEmpty()) {
                realClient.refresh()
            }
        }
    }
}
