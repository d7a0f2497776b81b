package ui.spinner

import android.view.ViewGroup
import app.issues.Attachable
import app.presenter.TaskPresenter
import ui.category.ItemClickListener

/**
 * The attachment rows of a task's details card: each row of [rows] that holds its attachment as
 * tag downloads the file when clicked (ItemClickListener, kind 1), and the download reports to the
 * task presenter [presenterHolder] holds.
 */
open class AttachmentSpinner(rows: ViewGroup, presenter: TaskPresenter?) {
    val presenterHolder = PresenterHolder()

    init {
        presenterHolder.presenter = presenter
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            val attachment = row.tag as? Attachable ?: continue
            row.setOnClickListener(ItemClickListener(attachment, this, 1))
        }
    }

    class PresenterHolder {
        var presenter: TaskPresenter? = null
    }
}
