package app.ambient

import app.context.NavScreen

/**
 * The user-action journal feature as its users see it (through FeatureHelper2): the journal
 * presenter while the feature runs, null otherwise.
 */
interface CallEvent : NavScreen {
    val presenter: UserActionJournalPresenter?

    /** The same presenter; the history screens and the video call read it under this name. */
    val journalPresenter: UserActionJournalPresenter?
        get() = presenter
}
