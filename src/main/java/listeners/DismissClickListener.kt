package listeners

import android.view.View
import com.norvivex.flex.app.main.view.SortTypeSelectDialog

/**
 * The sort button of a receivers list: opens the sort dialog for the receivers list (the
 * receivers pickers re-sort when the stored receivers sort order changes).
 */
object DismissClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SortTypeSelectDialog.show(SortTypeSelectDialog.Companion.SortTarget.RECEIVER_LIST)
    }
}
