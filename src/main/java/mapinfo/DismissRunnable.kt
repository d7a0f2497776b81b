/*
 * Wraps a dialog's dismissDialog call in an RxJava Action, so a reactive completion can close the
 * dialog.
 */
package mapinfo

import io.reactivex.functions.Action
import com.norvivex.flex.features.map.dialogs.mapinfo.MapPositionInfoDialog

class DismissRunnable(private val dialog: MapPositionInfoDialog) : Action {
    override fun run() = dialog.dismissDialog()
}
