/*
 * Handles row clicks by type. Type 0 passes a ListCategoryItem to
 * CategoryAdapter.itemClickCallback. Any other type downloads the Attachable owner's URL through
 * FileTransferService and reports to the spinner's presenter; without a presenter it does nothing.
 */
package ui.category

import android.view.View
import app.issues.Attachable
import app.presenter.AttachmentDownloadListener
import app.transfer.FileTransferService
import app.di.AppComponentHolder
import ui.spinner.AttachmentSpinner

class ItemClickListener(
    private val owner: Any,
    private val item: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                with(owner as CategoryAdapter) {
                    itemClickCallback(item as ListCategoryItem)
                }
            }
            else -> {
                val attachable = owner as Attachable
                val attachmentSpinner = item as AttachmentSpinner
                val url = attachable.url()!!.replace("http:", "https:")
                val presenter = attachmentSpinner.presenterHolder.presenter
                if (presenter != null) {
                    AppComponentHolder.component!!.getComponent(FileTransferService::class.java)
                        .downloadFile(url, AttachmentDownloadListener(presenter))
                }
            }
        }
    }
}
