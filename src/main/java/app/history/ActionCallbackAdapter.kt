/*
 * Bridges the history view model to its host activity. Recorder changes go to the activity, which
 * must itself implement ActivityBridge, while callbacks and handlers are ignored.
 */
package app.history

import androidx.appcompat.app.AppCompatActivity
import app.context.ActivityBridge
import app.context.Refreshable
import app.context.FeatureMenuItem
import app.covert.ui.TextSource

class ActionCallbackAdapter(private val activity: AppCompatActivity,
                            private val viewModel: HistoryViewModel) : ActivityBridge {

    override fun setRecorder(recorder: FeatureMenuItem?) {
        (activity as ActivityBridge).setRecorder(recorder)
        // The refresh runs after forwarding, and is skipped while no sheet exists.
        viewModel.actionSheet?.refresh()
    }

    override fun isActive() = true

    override fun setCallback(callback: TextSource?) = Unit

    override fun addHandler(handler: Refreshable?) = Unit
}
