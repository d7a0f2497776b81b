/*
 * Runnable that, for kind 0, tells a video event dispatcher's listener that video was disabled,
 * passing the decoder counters, and for any other kind shows an Issue on an IssueScreen through
 * its presenter.
 */
package com.google.android.exoplayer2.video

import com.google.android.exoplayer2.decoder.DecoderCounters
import app.issues.Issue
import screens.IssueScreen

class EventRunnable(private val target: Any, private val payload: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 0) {
            (target as IssueScreen).let { screen ->
                (payload as Issue).let { issue ->
                    val presenter = screen.issuePresenter
                    // Loading is cleared before the issue is shown; with no presenter, both steps
                    // are skipped.
                    presenter?.isLoading = false
                    presenter?.showIssue(issue, issue.summary())
                }
            }
        } else {
            (target as VideoRendererEventListener.EventDispatcher).let { dispatcher ->
                (payload as DecoderCounters).let { counters ->
                    // Synchronizing makes the latest counter values visible to this thread.
                    synchronized(counters) {}
                    // The listener must be set by now; if it is null, this throws
                    // NullPointerException on the running thread.
                    dispatcher.listener!!.onVideoDisabled(counters)
                }
            }
        }
    }
}
