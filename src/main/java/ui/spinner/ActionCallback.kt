/*
 * Passes action callback and recorder changes on to the fragment's hosting activity, which must
 * implement OnActionCallback or the cast fails. It reports itself as always active and ignores
 * added handlers.
 */
package ui.spinner

import app.covert.ui.TextSource
import app.context.Refreshable
import app.context.FeatureMenuItem
import com.norvivex.flex.features.OnActionCallback
import app.issuedetails.IssueDetailsFragment

/**
 * Forwards action callbacks to the hosting activity.
 */
internal class ActionCallback(private val fragment: IssueDetailsFragment) : OnActionCallback {
    override fun setCallback(callback: TextSource?) {
        (fragment.activity as OnActionCallback).setCallback(callback)
    }

    override fun setRecorder(recorder: FeatureMenuItem?) {
        (fragment.activity as OnActionCallback).setRecorder(recorder)

        // The action bar is refreshed only after the activity has received the new recorder, so
        // the refresh can reflect it.
        fragment.actionBarController?.refresh()
    }

    /**
     * Always true, whatever the fragment's state.
     */
    override fun isActive(): Boolean = true
    override fun addHandler(handler: Refreshable?) = Unit
}
