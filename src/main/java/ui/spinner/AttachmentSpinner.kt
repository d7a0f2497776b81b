package ui.spinner

import app.presenter.TaskPresenter

/**
 * Stand-in for the first commit's attachment spinner (not in the tree): only what
 * ui.category.ItemClickListener reads, a holder of the task presenter that reports download
 * progress. With no presenter set the attachment click does nothing.
 */
open class AttachmentSpinner {
    val presenterHolder = PresenterHolder()

    class PresenterHolder {
        var presenter: TaskPresenter? = null
    }
}
