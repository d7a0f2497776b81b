/*
 * Shows issue statuses in a single-choice dialog. Each status becomes a StatusWrapper built from
 * its id and name. Choosing a status that differs from the preselected one reports its id, and
 * then the dialog closes.
 */
package issue.status

import android.content.Context
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueStatus
import com.norvivex.flex.novatek.R
import app.singlechoice.SingleChoiceDialog

class FilterDialog(
  context: Context,
  statuses: List<IssueStatus>,
  selectedStatus: IssueStatus?,
  onSelected: (Int) -> Unit
) {

  /**
   * This is null before init finishes and after dismiss.
   */
  var dialog: SingleChoiceDialog<StatusWrapper>? = null

  /**
   * The dialog also uses this as its dismissal callback. Clearing the field makes any later call a
   * no-op.
   */
  fun dismiss() {
    dialog?.dismiss()
    dialog = null
  }

  init {
    val items = statuses.map { StatusWrapper(it.id, it.name) }
    val selected = selectedStatus?.let { StatusWrapper(it.id, it.name) }
    dialog = SingleChoiceDialog(
      context,
      onDissmissed =  ::dismiss,
      title = R.string.feature_emc_change_status_title,
      items = items,
      selectedItem = selected,
      itemSelected = { item ->
        if (item != selected) {
          onSelected(item.id)
        }
        dismiss()
        true
      }
    )
  }
}
